/*
 * Builds and runs the main menu scene. show() loads the stored player colours, the background, the
 * menu music, two corner buttons and a pulsing play label, then wires their touch handlers. The
 * menu button builds a six-button popup on its first press and reuses it after that.
 * visibleMenuValrivo is shared state that gates the rank button, the popup buttons, the label
 * animation and the touch that starts login. onStepGame and onTouchGame are called from outside
 * and act only while Game's currentScene equals SCENE_VALRIVO_MENU, and close() removes every
 * object that was created.
 */
package com.valrivo.empirestickman.scene;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valrivo.GameContext;
import com.valrivo.empirestickman.Game;
import com.valrivo.empirestickman.Helper;
import com.valrivo.empirestickman.R;
import com.valrivo.empirestickman.imp.CommonHelper;
import com.valrivo.empirestickman.imp.DataUser;
import com.valrivo.enginex.ConfigTool;
import com.valrivo.enginex.EngineX;
import com.valrivo.enginex.Tool;
import com.valrivo.enginex.object.Object2D;
import com.valrivo.enginex.object.ObjectTool;
import com.valrivo.enginex.object.Sprite2D;
import com.valrivo.enginex.object.Text2D;
import com.valrivo.enginex.object.component.button.BasicButton;
import com.valrivo.enginex.sound.SoundTool;
import com.valrivo.enginex.sprite.SpriteTool;
import com.valrivo.login.ValrivoCredential;

public class SceneValrivoMenu {
	public BasicButton btnRank, btnMenu;
	public Sprite2D layoutMenuValrivo;

	public BasicButton btnMYabout;
	public BasicButton btnMYshare;
	public BasicButton btnMYfb;
	public BasicButton btnMYtw;
	public BasicButton btnMYstore;
    public BasicButton btnMYclose;
	public Sprite2D sprBackground;
	/**
	 * True while the popup, or the about text opened from it, is up; popupMenuActions sets it, and
	 * the popup close button or the about text's close image clears it.
	 */
	public boolean visibleMenuValrivo;
	public Text2D textPlay;
	/**
	 * Current font scale of textPlay, moved by 0.005 per animation tick between about 0.5 and 0.6;
	 * growUp holds the direction.
	 */
	float size = 0.6f;
	boolean growUp = true;
	/**
	 * Set on the first qualifying touch and never cleared in this class, so login is requested at
	 * most once per instance.
	 */
	public boolean login;
	
	/**
	 * Stops every sound first, so only the first entry of Helper.musics is left playing.
	 */
	public void playMusicMenu() {
        SoundTool.getMe().stopAllSound();
        EngineX.show("Creando musica");
        SoundTool.getMe().playMusic(Helper.musics[0], true);
    }

	public void show() {
        // Falls back to cyan for the human and red for the CPU when no colour is stored.
        Game.getMe().gp.playerColorHuman = ConfigTool.getMe().getConfig("emp_color", Color.CYAN);
        Game.getMe().gp.playerColorCPU = ConfigTool.getMe().getConfig("emp_color_cpu", Color.RED);
        sprBackground = CommonHelper.createSprBg("images/cover.jpg");
	    playMusicMenu();
	    //create button rank
        btnRank = new BasicButton("images/menu_btn_estrella.png", "images/menu_btn_estrella2.png", 2147483639);
        ObjectTool.getInstance().posToLowerLeft(btnRank, 10, 0);
        //create button menu
        btnMenu = new BasicButton("images/menu_btn_menu.png", "images/menu_btn_menu2.png", 2147483639);
        ObjectTool.getInstance().posToLowerRight(btnMenu, 10, 0);
        //text play
        textPlay = new Text2D("F_SYSTEM", 2, 2);
        textPlay.setText(Game.getMe().getString(R.string.gm_play));
		textPlay.setColored(true);
		textPlay.changeColor(Color.YELLOW);
		//action
		createActions();
	}

	private void createActions() {
		//// Buttons----------------------------------------------------------
		btnRank.setEventTouchDown(new Object2D.EventTouch() {
            @Override
            public void action(Object2D myself, float touchX, float touchY) {
				// Ignored while the popup is open, so a touch on the popup cannot also open the
				// market page.
				if (!visibleMenuValrivo) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Game.getMe().getString(R.string.app_web_market)));
					Game.getMe().startActivity(browserIntent);
				}

            }
        });
		btnMenu.setEventTouchDown(new Object2D.EventTouch() {
            @Override
            public void action(Object2D myself, float touchX, float touchY) {
				// Always delegates; a press while the popup is already open changes nothing,
				// because the show block checks the flag.
				popupMenuActions();
            }
        });
		//// End Buttons----------------------------------------------------------
	}

	private void popupMenuActions() {
		// Popup menu de acciones
		if (layoutMenuValrivo == null) {
			layoutMenuValrivo = new Sprite2D();
		
			// Centred on the screen; the sizes 50 and 45 are the values getPercentWidth and
			// getPercentHeight read back below.
			layoutMenuValrivo.setX(Tool.percentToPixelWidth(50));
			layoutMenuValrivo.setY(Tool.percentToPixelHeight(50));
			layoutMenuValrivo.setWidth(50);
			layoutMenuValrivo.setHeight(45);
			SpriteTool.getInstance().convertToBitmap(layoutMenuValrivo, "images/bgpopupmenu.png");
		
			// buttons popup menu
            btnMYabout = new BasicButton("images/menu_btn_about.png", "images/menu_btn_about.png", Integer.MAX_VALUE);
            btnMYshare = new BasicButton("images/menu_btn_share.png", "images/menu_btn_share.png", Integer.MAX_VALUE);
            btnMYfb = new BasicButton("images/menu_btn_fb.png", "images/menu_btn_fb.png", Integer.MAX_VALUE);
            btnMYtw = new BasicButton("images/menu_btn_tw.png", "images/menu_btn_tw.png", Integer.MAX_VALUE);
            btnMYclose = new BasicButton("images/menu_btn_close.png", "images/menu_btn_close.png", Integer.MAX_VALUE);
            btnMYstore = new BasicButton("images/menu_btn_menu2.png", "images/menu_btn_menu2.png", Integer.MAX_VALUE);
		
			// posicionar

			float widthBtn = layoutMenuValrivo.getPercentWidth() / 3;
			float heightBtn = layoutMenuValrivo.getPercentHeight() / 2;
		
			float widthBtnP = Tool.percentToPixelWidth(widthBtn);
			float heightBtnP = Tool.percentToPixelHeight(heightBtn);
		
			// Button 1 is centred half a cell in from the panel's left and top edges; buttons 2
			// and 3 sit one and two cells further right on the same row.
			float postxBtn1 = widthBtnP / 2 + layoutMenuValrivo.getLeft();
			float postyBtn1 = heightBtnP / 2 + layoutMenuValrivo.getTop();
		
			float postxBtn2 = postxBtn1 + widthBtnP;
			float postyBtn2 = postyBtn1;
		
			float postxBtn3 = postxBtn2 + widthBtnP;
			float postyBtn3 = postyBtn1;
		
			// 2da fila
			float postxBtn4 = postxBtn1 + widthBtnP / 2;
			float postyBtn4 = postyBtn1 + heightBtnP;
			float postxBtn5 = postxBtn2 + widthBtnP / 2;
			float postyBtn5 = postyBtn1 + heightBtnP;
		
			// Each of the five grid buttons gets this width, and its height is the same value
			// scaled by the engine's width ratio.
			float sizeBtn = 10;
			// engine
			btnMYabout.setWidth(sizeBtn);
			btnMYabout.setHeight(EngineX.getInstance().getRatioWidth() * sizeBtn);
		
			btnMYshare.setWidth(sizeBtn);
			btnMYshare.setHeight(EngineX.getInstance().getRatioWidth() * sizeBtn);
		
			btnMYfb.setWidth(sizeBtn);
			btnMYfb.setHeight(EngineX.getInstance().getRatioWidth() * sizeBtn);
		
			btnMYtw.setWidth(sizeBtn);
			btnMYtw.setHeight(EngineX.getInstance().getRatioWidth() * sizeBtn);
		
			btnMYstore.setWidth(sizeBtn);
			btnMYstore.setHeight(EngineX.getInstance().getRatioWidth() * sizeBtn);
		
			// The close button is smaller, 7 instead of 10, with its height scaled the same way.
			btnMYclose.setWidth(7);
			btnMYclose.setHeight(7 * EngineX.getInstance().getRatioWidth());
		
			// posicionar
			btnMYabout.setX(postxBtn1);
			btnMYabout.setY(postyBtn1);
		
			btnMYshare.setX(postxBtn2);
			btnMYshare.setY(postyBtn2);
		
			btnMYfb.setX(postxBtn3);
			btnMYfb.setY(postyBtn3);
		
			btnMYstore.setX(postxBtn4);
			btnMYstore.setY(postyBtn4);
		
			btnMYtw.setX(postxBtn5);
			btnMYtw.setY(postyBtn5);
		
			// layout
			btnMYclose.setX(layoutMenuValrivo.getRight());
			btnMYclose.setY(layoutMenuValrivo.getTop());
		
			// events
			btnMYclose.setEventTouchDown(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float touchX, float touchY) {
					// Each popup handler checks the flag, so touches on hidden popup buttons do
					// nothing.
					if (visibleMenuValrivo) {
                        layoutMenuValrivo.setVisible(false);
                        btnMYabout.setVisible(false);
                        btnMYshare.setVisible(false);
                        btnMYfb.setVisible(false);
                        btnMYtw.setVisible(false);
                        btnMYclose.setVisible(false);
                        btnMYstore.setVisible(false);
						//  visible false
						visibleMenuValrivo = false;
						// release focus
						EngineX.getInstance().endFocus();
					}
                }
            });
			btnMYshare.setEventTouchDown(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float touchX, float touchY) {
					if (visibleMenuValrivo) {
						// Sends the app name as subject and the share text as body through a
						// system chooser titled with R.string.share.
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");

						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Game.getMe().getText(R.string.app_name));
						sharingIntent.putExtra(Intent.EXTRA_TEXT, Game.getMe().getText(R.string.share_text));
						Game.getMe().startActivity(Intent.createChooser(sharingIntent, Game.getMe().getText(R.string.share)));

					}
                }
            });
			btnMYfb.setEventTouchDown(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float touchX, float touchY) {
					if (visibleMenuValrivo) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
						Game.getMe().startActivity(browserIntent);
					}
                }
            });
			btnMYtw.setEventTouchDown(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float touchX, float touchY) {
					if (visibleMenuValrivo) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplestudio"));
						Game.getMe().startActivity(browserIntent);
					}
                }
            });
			btnMYstore.setEventTouchDown(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float touchX, float touchY) {
					if (visibleMenuValrivo) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Game.getMe().getString(R.string.app_web_profile)));
						// NO_HISTORY keeps the opened activity out of the back stack once the user
						// leaves it.
						browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						Game.getMe().startActivity(browserIntent);
					}
                }
            });
			// Unlike the other popup buttons, this handler does not check the flag.
			btnMYabout.setEventTouchDown(new Object2D.EventTouch() {
                @Override
                public void action(Object2D myself, float touchX, float touchY) {
					showGameText();
                }
            });
		
		}
		// fin popup menu
		// mostrar
		if (visibleMenuValrivo == false) {
			layoutMenuValrivo.setVisible(true);
            btnMYabout.setVisible(true);
            btnMYshare.setVisible(true);
            btnMYfb.setVisible(true);
            btnMYtw.setVisible(true);
            btnMYclose.setVisible(true);
            btnMYstore.setVisible(true);
			visibleMenuValrivo = true;
			// The panel is passed to startFocus, then each button's sprite is added to the same
			// focus.
			EngineX.getInstance().startFocus(200, true, null, 0, 0, 0, 0, layoutMenuValrivo);
			EngineX.getInstance().addToFocus(btnMYabout.getMySprite());
			EngineX.getInstance().addToFocus(btnMYshare.getMySprite());
			EngineX.getInstance().addToFocus(btnMYfb.getMySprite());
			EngineX.getInstance().addToFocus(btnMYtw.getMySprite());
			EngineX.getInstance().addToFocus(btnMYclose.getMySprite());
			EngineX.getInstance().addToFocus(btnMYstore.getMySprite());
		}
	}

	public void onStepGame(long step) {
		// effect text play
		if (Game.getMe().currentScene == GameContext.SCENE_VALRIVO_MENU) {
			// Acts on every third step and returns while the popup is visible, so the label
			// freezes at its current size.
			if (step % 3 == 0) {
				if (visibleMenuValrivo) {
					return;
				}
				// Trace: size starts at 0.6 with growUp true, goes to 0.605, and then the >= 0.6
				// check flips growUp to false. The size then falls by 0.005 per tick until it
				// drops to about 0.5, where growUp flips back.
				if (growUp) {
					size += 0.005f;
				} else {
					size -= 0.005f;
				}
				// The position is set again after each scale change, at 50% width and 65% height.
				textPlay.setSizeScaleFont(size);
				textPlay.setX(Tool.percentToPixelWidth(50));
				textPlay.setY(Tool.percentToPixelHeight(65));
				if (size <= 0.5f) {
					growUp = true;
				}
				if (size >= 0.6f) {
					growUp = false;
				}
			}
		}
	}
	
	//// Controles de gaming text ////--------------------------------------------------------------------
	// Game Text --------------------------------
	private void showGameText() {
		// The work touches Android views, so it is posted to the UI thread.
		Game.getMe().runOnUiThread(new Runnable() {
			public void run() {
				try {
					Game.getMe().admobViewGame.setVisibility(View.INVISIBLE);
					// Removing first means the view is never added while it already has a parent,
					// which addView would reject.
					Game.getMe().getRootView().removeView(Game.getMe().textViewGame);
					Game.getMe().getRootView().addView(Game.getMe().textViewGame);

					int sizeWidhtPixel = Game.getMe().getApplicationContext().getResources()
							.getDisplayMetrics().widthPixels;
					int sizeHeightPixel = Game.getMe().getApplicationContext().getResources()
							.getDisplayMetrics().heightPixels;

					// resize
					Game.getMe().textViewGame.getLayoutParams().width = (sizeWidhtPixel / 100) * 80;
					Game.getMe().textViewGame.getLayoutParams().height = (sizeHeightPixel / 100) * 100;

					ImageView btnClose = (ImageView) Game.getMe().textViewGame.findViewById(R.id.iv_close);
					btnClose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// undo gaming text
							Game.getMe().admobViewGame.setVisibility(View.VISIBLE);
							// Clears the flag and cancels the focus. The popup sprites stay
							// hidden, so the next menu press shows the popup again.
							visibleMenuValrivo = false;
							Game.getMe().getRootView().removeView(Game.getMe().textViewGame);
							EngineX.getInstance().focusCancel(true, true);
						}
					});
					//ocultamos menu
					layoutMenuValrivo.setVisible(false);
					btnMYabout.setVisible(false);
					btnMYshare.setVisible(false);
					btnMYfb.setVisible(false);
					btnMYtw.setVisible(false);
					btnMYclose.setVisible(false);
					btnMYstore.setVisible(false);

				} catch (Exception e) {
					EngineX.show("Error: (showGameText) " + e.getMessage());
				}
			}
		});

	}

	public void onTouchGame(MotionEvent event) {
	    if (Game.getMe().currentScene == GameContext.SCENE_VALRIVO_MENU) {
            float ypost = event.getY();
            // Reacts only to touches above 82% of the screen height, with the popup closed, on
            // ACTION_DOWN, before login has been requested.
            if (ypost < Tool.percentToPixelHeight(82) && !visibleMenuValrivo) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && !login) {
                    // The flag is set before calling login, so later touches do not start a second
                    // request.
                    login = true;
                    ValrivoCredential.getMe().login(myLoginListener);
                }
            }
        }
	}

	public void close() {
	    // Each object is null-checked, because the popup objects exist only after the menu button
	    // has been pressed, and the rest only after show().
	    if (layoutMenuValrivo != null) {
            layoutMenuValrivo.remove();
        }
        if (btnRank != null) {
            btnRank.remove();
        }
        if (btnMenu != null) {
            btnMenu.remove();
        }
        if (btnMYabout != null) {
            btnMYabout.remove();
        }
        if (btnMYshare != null) {
        btnMYshare.remove();
        }
        if (btnMYfb != null) {
            btnMYfb.remove();
        }
        if (btnMYtw != null) {
            btnMYtw.remove();
        }
        if (btnMYstore != null) {
            btnMYstore.remove();
        }
        if (btnMYclose != null) {
            btnMYclose.remove();
        }
        if (sprBackground != null) {
            sprBackground.remove();
        }
        if (textPlay != null) {
            textPlay.remove();
        }
    }

    /**
     * Maps response codes to on-screen messages: 0 to 3 for login and 10 to 13 for sign-in. Code 1
     * calls DataUser.loginData(true), and code 11 passes two stored config values, defaulting to
     * empty strings, to signUpEmpire. Every other listed code only shows its message, and unknown
     * codes are ignored.
     */
    private ValrivoCredential.EventLogin myLoginListener = new ValrivoCredential.EventLogin() {
        @Override
        public void action(int response) {
            switch (response) {
                case 0:
                    EngineX.show("RESPONSE_LOGIN_SHOWING");
                    break;
                case 1:
                    EngineX.show("RESPONSE_LOGIN_SUCCESSFUL");
                    DataUser.getMe().loginData(true);
                    break;
                case 2:
                    EngineX.show("RESPONSE_LOGIN_FAILURE_CONNECTION");
                    // login fail
                    break;
                case 3:
                    EngineX.show("RESPONSE_LOGIN_FAILURE");
                    // login fail
                    break;
                case 10:
                    EngineX.show("RESPONSE_SIGNIN_SHOWING");
                    break;
                case 11:
                    EngineX.show("RESPONSE_SIGNIN_SUCCESSFUL");
                    // sign on successfull
                    DataUser.getMe().signUpEmpire(ConfigTool.getMe().getConfig(
                            "ZEUDYX", ""), ConfigTool
                            .getMe().getConfig("ZPUDYX", ""));
                    break;
                case 12:
                    EngineX.show("RESPONSE_SIGNIN_FAILURE_CONNECTION");
                   // login fail
                    break;
                case 13:
                    EngineX.show("RESPONSE_SIGNIN_FAILURE");
                    // sign fail
                    break;
                default:
                    break;
            }
        }
    };
}
