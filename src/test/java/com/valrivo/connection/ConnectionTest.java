/*
 * Checks three groups of connection helpers under Robolectric: the answer, number and mail checks
 * of Utils; the EditText comparisons of UtilText; and a full form post through
 * UtilManagerHttpRequest to a local HttpServer. The request test sets the valrivo.server system
 * property before executing, relying on it to send the named address to the local server. It then
 * idles the main looper until the listener's complete call fills a slot. The finally block clears
 * the property and stops the server whether or not an answer came.
 */
package com.valrivo.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.valrivo.connection.component.UtilText;
import com.valrivo.connection.vo.UtilKeyValue;
import com.valrivo.start.Phone;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The connection helpers the login rests on. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

	@Test
	public void responseChecksAndNumbers() {
		// The answer is expected to pass only with a SUCCESS status and a body of a code followed
		// by a colon; "1000" without the colon fails, and so does a FAILURE status with a good
		// body.
		assertTrue(Utils.responsePhpCorrect(UtilRequestStatus.SUCCESS, "1000:"));
		assertFalse(Utils.responsePhpCorrect(UtilRequestStatus.SUCCESS, "1000"));
		assertFalse(Utils.responsePhpCorrect(UtilRequestStatus.FAILURE, "1000:"));
		// Both zero and non-numeric text are expected to give -1, so -1 is the "no positive
		// number" result and zero counts as not positive.
		assertEquals(2101, Utils.toPositiveInt("2101"));
		assertEquals(-1, Utils.toPositiveInt("0"));
		assertEquals(-1, Utils.toPositiveInt("x"));
		// The mail check must tell a string with an at sign from the same string with a dot in its
		// place.
		assertTrue(Utils.validateEmail("ana@mail.example"));
		assertFalse(Utils.validateEmail("ana.mail.example"));
	}

	@Test
	public void textFields() {
		EditText a = new EditText(RuntimeEnvironment.getApplication());
		EditText b = new EditText(RuntimeEnvironment.getApplication());
		// A fresh field counts as empty, yet two empty fields are expected not to be equal, so
		// equal does not treat two empty fields as a match.
		assertTrue(UtilText.isEmpty(a));
		assertFalse(UtilText.equal(a, b));
		a.setText("Secret");
		b.setText("secret");
		// equal compares case-sensitively, so "Secret" and "secret" differ; equalsIgnoreCase
		// matches them.
		assertFalse(UtilText.equal(a, b));
		assertTrue(UtilText.equalsIgnoreCase(a, b));
	}

	/** Through the setting that points the addresses the code names at this machine. */
	@Test
	public void postsDataAndHandsTheAnswerToItsListener() throws Exception {
		Phone.setUp();
		// Port 0 lets the system pick a free port, which is read back through getAddress when the
		// property is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One-element arrays let the handler lambda and the anonymous listener, which can capture
		// only effectively final locals, pass values back to the test.
		final String[] body = new String[1];
		server.createContext("/echo.php", exchange -> {
			body[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// "1000:ok" has the code-and-colon form that the answer check above accepts.
			byte[] answer = "1000:ok".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.setProperty("valrivo.server", "http://127.0.0.1:" + server.getAddress().getPort());
		final String[] answer = new String[1];
		try {
			UtilManagerHttpRequest request = new UtilManagerHttpRequest(RuntimeEnvironment.getApplication(),
					"https://www.games-studio.example/echo.php", true, new UtilIListenerHttpRequest() {
				@Override
				public void preExecute(UtilRequestStatus status) {
				}
				@Override
				public void complete(UtilRequestStatus status, String response, Map<String, UtilKeyValue> data) {
					answer[0] = status + " " + response;
				}
				@Override
				public void complete(UtilRequestStatus status, Bitmap resposeBitmap, Map<String, UtilKeyValue> data) {
				}
			});
			request.addData("user_mail", "ana@mail.example");
			// The request completes asynchronously. The loop waits at most 500 rounds of 10 ms,
			// about five seconds, and idles the main looper each round so that callbacks posted to
			// it can run.
			request.execute("");
			for (int i = 0; i < 500 && answer[0] == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			// Running this in finally keeps a failed or timed-out request from leaving the
			// property set or the port bound for later tests.
			System.clearProperty("valrivo.server");
			server.stop(0);
		}
		// The at sign arrives as %40, so addData values are sent form-URL-encoded, and the
		// listener receives the status name with the server's body unchanged.
		assertEquals("user_mail=ana%40mail.example", body[0]);
		assertEquals("SUCCESS 1000:ok", answer[0]);
	}
}
