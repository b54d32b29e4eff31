/*
 * Runs a card game's main menu on libGDX scene2d stages. The background image goes on the shared
 * GameScreen.uiStage, while the menu, exit dialog and settings dialog go on the screen's own
 * stage. show() builds the title and buttons and adds one touch listener that acts on the name of
 * the touched actor; the Exit and Setting buttons open dialogs that build their own groups and
 * listeners the same way. Each dialog locks menuGroup while open and unlocks it on close, and
 * dialogOpen lets the back key open or dismiss the exit dialog. Settings choices go into
 * GameScreen's static fields, and Start or Play switches to GameScreen2 with the same stage and
 * asset manager.
 */
package app.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;


/**
 * Serves as its own InputProcessor only for the back and escape keys; every other callback returns
 * false, so input still reaches the stage behind it in the multiplexer set up in show().
 */
public class MainMenuScreen extends ScreenAdapter implements InputProcessor {
	public Stage stage;
	public AssetManager assets;
	/**
	 * Holds the title and menu buttons; turning off its touchability is what stops the menu
	 * reacting while a dialog or a button animation runs.
	 */
	Group menuGroup;
	/**
	 * Lives on GameScreen.uiStage, which render() draws before stage, so its image stays behind
	 * every menu actor.
	 */
	private Group backgroundGroup;
	/**
	 * Overlay of the exit dialog only; the settings dialog keeps its own local overlay, so keyDown
	 * hides only this one.
	 */
	Image dimmer;
	/**
	 * Set by pause() and cleared by resume(); while true, render() stops acting both stages,
	 * freezing animations, but still draws them.
	 */
	boolean paused;
	/**
	 * Non-null from the moment the exit dialog is built until its slide-out finishes;
	 * showExitDialog and keyDown test it so a second copy is never built.
	 */
	Group exitDialog;

	/**
	 * Full-screen background created in show(); the settings dialog replaces its drawable when the
	 * background choice changes.
	 */
	Image background;

	/**
	 * Null while the settings dialog is closed; showSettingsDialog builds it only then.
	 */
	Group settingsDialog;

	/**
	 * True while either dialog is open or opening; keyDown uses it to choose between opening the
	 * exit dialog and closing it.
	 */
	boolean dialogOpen;

	/**
	 * Both groups join their stages at once but stay empty until show() fills them.
	 */
	public MainMenuScreen(Stage stage, AssetManager assets) {
		this.stage = stage;
		this.assets = assets;
		menuGroup = new Group();
		stage.addActor(menuGroup);
		backgroundGroup = new Group();
		GameScreen.uiStage.addActor(backgroundGroup);
	}

	/**
	 * Clears dialogOpen and tears down every group, so this screen's actors leave both stages when
	 * another screen takes over.
	 */
	@Override
	public void hide() {
		onExitDialogHidden();
		dialogOpen = false;
		dispose();
	}

	/**
	 * Hook called when the screen is hidden, before it is disposed.
	 */
	public void onExitDialogHidden() {

	}

	/**
	 * Show the exit confirmation dialog
	 */
	public void showExitDialog() {
		// Does nothing if the dialog already exists, so repeated calls while it shows or slides
		// out have no effect.
		if (exitDialog == null) {
			String[] str = { "Yes", "Rate", "No" };
			float btnWidth = 80;
			float btnHeight = 40;
			float dialogX = 0, dialogY = 0;
			float dialogW = 400;
			float dialogH = 160;
			float btnSpace = 144;
			// Buttons sit at x = 214.4, 358.4 and 502.4 (btnX plus i * btnSpace), each 80 wide,
			// inside the 400-wide panel that starts at x = 200.
			float btnX = dialogX + 214.40001f;
			float btnY = dialogY + 187.2f;

			// Menu buttons stay locked until the dialog closes through No, Rate or the back key.
			menuGroup.setTouchable(Touchable.disabled);
			exitDialog = new Group();
			stage.addActor(exitDialog);
			exitDialog.setTouchable(Touchable.disabled);
			// The group starts 800 units to the right, outside the 800-wide layout, and the action
			// below slides it to x = 0; touch stays off until the slide ends so a press cannot
			// land mid-animation.
			exitDialog.setPosition(800, dialogY);

			dialogOpen = true;
			// Oversized overlay (2400 by 1440 from -800, -480) covers the whole view even while
			// the group is offset; the slide-in callback makes it visible.
			dimmer = ActorFactory.addImage(exitDialog, GameScreen.assetFolder + "transparent.png", -800, -480, 2400, 1440, 1f, 1f, false, Touchable.disabled, assets);

			ActorFactory.addImage(exitDialog, GameScreen.assetFolder + GameScreen.backgroundName+".jpg", dialogX + 200, dialogY + 168, dialogW, dialogH, 1f, 1f, true,
					Touchable.disabled, assets);

			ActorFactory.addLabel(exitDialog, "Do You Want To Exit ?", GameScreen.smallFont, Color.WHITE, dialogX + 360, dialogY + 249.59999f, 80, true,
					Touchable.disabled, false, 2);
			for (byte i = 0; i < str.length; i++) {
				// The image is named "yes", "rate" or "no"; the listener checks that lowercase
				// name while the label shows the uppercase text.
				Actor btnActor = ActorFactory.addNamedImage(exitDialog, GameScreen.assetFolder + "btn.png", btnX + i * btnSpace, btnY, btnWidth, btnHeight, 1f, true, Touchable.enabled,
						str[i].toLowerCase(), assets);
				// Label goes 23% across and 30% up the button, e.g. 18.4 and 12 units into an 80
				// by 40 button.
				Container container = ActorFactory.addLabelContainer(exitDialog, str[i].toUpperCase(), GameScreen.textFont, Color.WHITE, btnActor.getX() + (btnActor.getWidth() * 0.23f),
						btnActor.getY() + (btnActor.getHeight() * 0.3f), 40, true, Touchable.disabled, false, 2);
				// Storing the label container as user object lets the press animation scale the
				// label with the button.
				btnActor.setUserObject(container);

			}
			// slide the exit popup in
			exitDialog.addAction(Actions.sequence(Actions.moveTo(dialogX, dialogY, 0.5f, Interpolation.swingOut), Actions.run(new Runnable() {
				@Override
				public void run() {
					exitDialog.setTouchable(Touchable.childrenOnly);
					dimmer.setVisible(true);
					// The listener is added only after the slide-in, so touches during the
					// animation never reach it.
					exitDialog.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							// Only the first pointer counts; touchDown returns false, so the
							// dialog acts on press and never receives the matching touchUp.
							if (pointer == 0) {
								// x and y are in exitDialog's coordinates; hit returns the deepest
								// touchable child, and only the three buttons are named, so
								// presses on the panel, labels or overlay do nothing.
								final Actor hit = exitDialog.hit(x, y, true);
								if (hit != null && hit.getName() != null) {
									// The click sound plays only while GameScreen.soundMuted is
									// false. The Sound button shows grey and is named "soff" when
									// the flag is true.
									if (!GameScreen.soundMuted) {
										GameScreen.throwSound.play();
									}
									// Locks the dialog so a second press cannot start another
									// action during the button animation; every branch then leaves
									// it locked while it exits or closes.
									exitDialog.setTouchable(Touchable.disabled);
									final Container container = (Container) hit.getUserObject();
									if (container != null) {
										container.addAction(Actions.sequence(Actions.scaleTo(0.975f, 0.975f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
									}
									// The choice runs only after the 0.2 s shrink-and-restore
									// animation ends.
									hit.addAction(Actions.sequence(Actions.scaleTo(0.975f, 0.975f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
										@Override
										public void run() {
											// Both stages fade out over 0.25 s before
											// Gdx.app.exit() runs.
											if ("yes".equals(hit.getName())) {
												// fade out the back ground
												GameScreen.uiStage.addAction(Actions.sequence(Actions.fadeOut(0.25f)));
												// fade out menus
												stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
													@Override
													public void run() {
														Gdx.app.exit();
														dialogOpen = false;
													}
												})));
											} else {
												// Rate opens the store page when storeLinks exists,
												// then closes the dialog the same way No does.
												if ("rate".equals(hit.getName())) {
													if (GameScreen.instance.storeLinks != null) {
														Gdx.net.openURI(GameScreen.instance.storeLinks.getRateUrl());
													}
												}
												dimmer.setVisible(false);
												// close menu popup
												exitDialog.addAction(Actions.sequence(Actions.moveTo(-800, 0, 0.51f, Interpolation.swingOut), Actions.run(new Runnable() {
													@Override
													public void run() {
														if (exitDialog != null) {
															exitDialog.clear();
															exitDialog.remove();
															exitDialog = null;
														}
														dialogOpen = false;
														menuGroup.setTouchable(Touchable.enabled);
													}
												})));
											}
										}
									})));
								}
							}
							return false;
						}
					});
				}
			})));
		}
	}

	/**
	 * Show the settings dialog
	 */
	public void showSettingsDialog() {
		// Same guard as the exit dialog: only one settings dialog exists at a time.
		if (settingsDialog == null) {
			dialogOpen = true;
			float dialogX = 0, dialogY = 0;
			float dialogW = 640;
			float dialogH = 280;
			settingsDialog = new Group();
			stage.addActor(settingsDialog);

			// Scales up from 0 about its centre (400, 240), so the dialog grows out of the middle
			// of the 800 by 480 layout.
			settingsDialog.setScale(0);
			settingsDialog.setSize(800, 480);
			settingsDialog.setOrigin(settingsDialog.getWidth() / 2, settingsDialog.getHeight() / 2);

			menuGroup.setTouchable(Touchable.disabled);
			// This local overlay shadows the dimmer field; it and the panel are touchable but
			// unnamed, so a touch on them finds an actor with no name and is ignored.
			final Image dimmer = ActorFactory.addImage(settingsDialog, GameScreen.assetFolder + "transparent.png", dialogX - 800, dialogY - 480, 2400, 1440, 1f, 1f, true,
					Touchable.enabled, assets);
			ActorFactory.addColoredImage(settingsDialog, GameScreen.assetFolder + "newd.png", Color.LIGHT_GRAY, dialogX + 80, dialogY + 96, dialogW, dialogH, 1f, true, Touchable.enabled, assets);

			float btnWidth = 72;
			float btnHeight = 40;
			float btnX = dialogX + 80;
			float btnY = dialogY + 57.6f;
			Actor btnActor = ActorFactory.addNamedImage(settingsDialog, GameScreen.assetFolder + "btn.png", btnX, btnY, btnWidth, btnHeight, 1f, true, Touchable.enabled, "close", assets);
			// Label goes 20% across and 37.5% up, e.g. 14.4 and 15 units into the 72 by 40 button
			// named "close", which shuts the dialog.
			Container container = ActorFactory
					.addLabelContainer(settingsDialog, "Exit", GameScreen.smallFont, Color.WHITE, btnActor.getX() + btnActor.getWidth() * 0.20f, btnActor.getY() + (btnActor.getHeight() * 0.375f), 40, true, Touchable.disabled, false,
							2);
			btnActor.setUserObject(container);

			// back
			{
				// Unnamed, untouchable frames behind the three selectable images; hit skips them.
				ActorFactory.addNamedImage(settingsDialog, GameScreen.assetFolder + "trans.png", dialogX + 132, dialogY + 184, 96, 128, 1f, true, Touchable.disabled, null, assets);
			}
			{
				ActorFactory.addNamedImage(settingsDialog, GameScreen.assetFolder + "trans.png", dialogX + 328, dialogY + 193.59999f, 96, 96, 1f, true, Touchable.disabled, null, assets);
			}

			{
				ActorFactory.addNamedImage(settingsDialog, GameScreen.assetFolder + "trans.png", dialogX + 512, dialogY + 193.59999f, 176, 112, 1f, true, Touchable.disabled, null, assets);
			}

			ActorFactory.addLabel(settingsDialog, "Select card", GameScreen.textFont, Color.WHITE, dialogX + 100, dialogY + 199.2f, 160, true, Touchable.disabled, false, 2);
			ActorFactory.addLabel(settingsDialog, "Touch to change", GameScreen.textFont, Color.WHITE, dialogX + 100, dialogY + 38.399998f, 160, true, Touchable.disabled, false, 2);
			// Card-back image named after GameScreen.cardBackName; taps move that name through
			// back0, back1, back2, back3 and back to back0.
			ActorFactory.addNamedImage(settingsDialog, GameScreen.assetFolder + GameScreen.cardBackName+".png", dialogX + 140, dialogY + 192, 80, 112, 1f, true, Touchable.enabled, GameScreen.cardBackName, assets);

			ActorFactory.addLabel(settingsDialog, "Select Trump", GameScreen.textFont, Color.WHITE, dialogX + 300, dialogY + 199.2f, 160, true, Touchable.disabled, false, 2);
			ActorFactory.addLabel(settingsDialog, "Touch to change", GameScreen.textFont, Color.WHITE, dialogX + 300, dialogY + 38.399998f, 160, true, Touchable.disabled, false, 2);
			// Trump image named "p" plus the suit number; taps cycle the suit 0, 1, 2, 3 and back
			// to 0.
			ActorFactory.addNamedImage(settingsDialog, GameScreen.assetFolder + "p" + GameScreen.trumpSuit + ".png", dialogX + 344, dialogY + 211.2f, 64, 64, 1f, true, Touchable.enabled, "p" + GameScreen.trumpSuit,
					assets);

			ActorFactory.addLabel(settingsDialog, "Select Background", GameScreen.textFont, Color.WHITE, dialogX + 520, dialogY + 199.2f, 160, true, Touchable.disabled, false, 2);
			ActorFactory.addLabel(settingsDialog, "Touch to change", GameScreen.textFont, Color.WHITE, dialogX + 520, dialogY + 38.399998f, 160, true, Touchable.disabled, false, 2);
			// Background preview named after GameScreen.backgroundName; taps cycle bg0 to bg3 and
			// also update the full-screen background.
			ActorFactory.addNamedImage(settingsDialog, GameScreen.assetFolder + GameScreen.backgroundName+".jpg", dialogX + 520, dialogY + 201.59999f, 160, 96, 1f, true, Touchable.enabled,
					GameScreen.backgroundName, assets);

			// start
			{
				float bWidth = 160;
				float bHeight = 72;
				float bX = dialogX + 320;
				float bY = dialogY + 60;
				// Named "play"; it starts a game like the menu's Start button, but without the
				// interstitial chance.
				Actor bActor = ActorFactory.addNamedImage(settingsDialog, GameScreen.assetFolder + "btn.png", bX, bY, bWidth, bHeight, 1f, true, Touchable.enabled, "play", assets);
				Container container2 = ActorFactory.addLabelContainer(settingsDialog, "START", GameScreen.titleFont, Color.WHITE, bActor.getX() + bActor.getWidth() * 0.365f, bActor.getY() + (bActor.getHeight() * 0.45f),
						40, true, Touchable.disabled, false, 2);
				bActor.setUserObject(container2);
			}

			settingsDialog.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.25f, Interpolation.swingOut), Actions.run(new Runnable() {

				@Override
				public void run() {
					dimmer.setVisible(true);
					// The listener is added only after the grow animation ends.
					settingsDialog.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							// Claiming the touch makes the stage send the matching touchUp here,
							// where the choice is made.
							return true;
						}

						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							// Only the first pointer is handled; event.cancel() at the end stops
							// the touch going any further.
							if (pointer == 0) {
								final Actor hit = settingsDialog.hit(x, y, true);
								System.out.println(" touch up on setting " + hit);
								if (hit != null && hit.getName() != null) {
									// Locks the dialog during the press animation; each cycling
									// branch unlocks it again, while play and close leave it
									// locked because the dialog is going away.
									settingsDialog.setTouchable(Touchable.disabled);
									final Container container = (Container) hit.getUserObject();
									if (container != null) {
										container.addAction(Actions.sequence(Actions.scaleTo(0.975f, 0.975f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
									}

									if (!GameScreen.soundMuted)
										GameScreen.throwSound.play();
									hit.addAction(Actions.sequence(Actions.scaleTo(0.975f, 0.975f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
										@Override
										public void run() {
											// The actor's own name holds the current choice, so
											// each branch renames it to the next value, stores
											// that in GameScreen and loads the matching texture.
											// Example: a tap on "back2" renames it "back3", sets
											// cardBackName to "back3" and shows back3.png.
											if ("back0".equals(hit.getName())) {
												hit.setName("back1");
												GameScreen.cardBackName = hit.getName();
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "back1.png"))));
												settingsDialog.setTouchable(Touchable.enabled);

											} else if ("back1".equals(hit.getName())) {
												hit.setName("back2");
												GameScreen.cardBackName = hit.getName();
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "back2.png"))));
												settingsDialog.setTouchable(Touchable.enabled);

											} else if ("back2".equals(hit.getName())) {
												hit.setName("back3");
												GameScreen.cardBackName = hit.getName();
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "back3.png"))));
												settingsDialog.setTouchable(Touchable.enabled);

											} else if ("back3".equals(hit.getName())) {
												hit.setName("back0");
												GameScreen.cardBackName = hit.getName();
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "back0.png"))));
												settingsDialog.setTouchable(Touchable.enabled);
											} else if ("bg0".equals(hit.getName())) {
												hit.setName("bg1");
												GameScreen.backgroundName = hit.getName();
												// Updates the screen's real background from show()
												// as well as the preview, so the change shows behind
												// the dialog at once.
												background.setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "bg1.jpg"))));
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "bg1.jpg"))));
												settingsDialog.setTouchable(Touchable.enabled);

											} else if ("bg1".equals(hit.getName())) {
												hit.setName("bg2");
												GameScreen.backgroundName = hit.getName();
												background.setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "bg2.jpg"))));
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "bg2.jpg"))));
												settingsDialog.setTouchable(Touchable.enabled);
											} else if ("bg2".equals(hit.getName())) {
												hit.setName("bg3");
												GameScreen.backgroundName = hit.getName();
												background.setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "bg3.jpg"))));
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "bg3.jpg"))));
												settingsDialog.setTouchable(Touchable.enabled);
											} else if ("bg3".equals(hit.getName())) {
												hit.setName("bg0");
												GameScreen.backgroundName = hit.getName();
												background.setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "bg0.jpg"))));
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + "bg0.jpg"))));
												settingsDialog.setTouchable(Touchable.enabled);
											} else if ("p0".equals(hit.getName())) {
												hit.setName("p1");
												// trumpSuit must match the digit in the new name,
												// because the next texture is loaded from that name.
												GameScreen.trumpSuit = 1;
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + hit.getName() + ".png"))));
												settingsDialog.setTouchable(Touchable.enabled);
											} else if ("p1".equals(hit.getName())) {
												hit.setName("p2");
												GameScreen.trumpSuit = 2;
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + hit.getName() + ".png"))));
												settingsDialog.setTouchable(Touchable.enabled);
											} else if ("p2".equals(hit.getName())) {
												hit.setName("p3");
												GameScreen.trumpSuit = 3;
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + hit.getName() + ".png"))));
												settingsDialog.setTouchable(Touchable.enabled);
											} else if ("p3".equals(hit.getName())) {
												hit.setName("p0");
												GameScreen.trumpSuit = 0;
												((Image) hit).setDrawable(new SpriteDrawable(new Sprite(ActorFactory.loadTexture(GameScreen.assetFolder + hit.getName() + ".png"))));
												settingsDialog.setTouchable(Touchable.enabled);
											} else if ("play".equals(hit.getName())) {
												GameScreen.currentPlayer = 0;
												// Fades the shared stage out, switches screens while
												// it is invisible, then fades it back in so the next
												// screen draws on a visible stage.
												stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
													@Override
													public void run() {
														GameScreen.instance.setScreen(new GameScreen2(stage, assets));
													}
												}), Actions.fadeIn(0.25f)));
											} else if ("close".equals(hit.getName())) {
												// Clears, removes and nulls the group so the next
												// Setting press rebuilds it, then unlocks the menu
												// buttons.
												if (settingsDialog != null) {
													settingsDialog.clear();
													settingsDialog.remove();
													settingsDialog = null;
												}
												dialogOpen = false;
												menuGroup.setTouchable(Touchable.enabled);
											}
										}
									})));
								}

								event.cancel();
							}
						}
					});
				}
			})));
		}
	}

	@Override
	public void resume() {
		paused = false;

	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void show() {
		// Asks the store helper, when there is one, to show its banner while the menu is up.
		if (GameScreen.instance.storeLinks != null) {
			GameScreen.instance.storeLinks.setBannerVisible(true, false);
		}
		// Full 800 by 480 background loaded from the name in GameScreen.backgroundName.
		background = ActorFactory.addNamedImage(backgroundGroup, GameScreen.assetFolder + GameScreen.backgroundName+".jpg", 0, 0, 800, 480, 1f, true, Touchable.disabled, null, assets);
		ActorFactory.addNamedImage(menuGroup, GameScreen.assetFolder + "spades.png", 280, 240, 240.00002f, 240.00002f, 1f, true, Touchable.disabled, null, assets);
		ActorFactory.addNamedImage(menuGroup, GameScreen.assetFolder + "title.png", 140, 264, 520, 168, 1f, true, Touchable.disabled, null, assets);

		String[] playBtn = { "Start" };
		for (byte i = 0; i < playBtn.length; i++) {
			// One 240-wide Start button at x = 280, centred on the 800-wide layout (280 + 120 =
			// 400).
			Actor actor = ActorFactory.addNamedImage(menuGroup, GameScreen.assetFolder + "btn.png", 280 + (i * 240.00002f), 108, 240.00002f, 96, 1f, true, Touchable.enabled, playBtn[i].toLowerCase(), assets);
			Container container = ActorFactory.addLabelContainer(menuGroup, playBtn[i].toUpperCase(), GameScreen.largeFont, Color.WHITE, actor.getX() + (actor.getWidth() * 0.41f),
					actor.getY() + (actor.getHeight() * 0.525f), 40, true, Touchable.disabled, false, 2);
			actor.setUserObject(container);
		}

		String[] menuStr = { "Sound", "Rate", "Setting", "Exit" };
		for (byte i = 0; i < menuStr.length; i++) {
			// Four buttons at x = 40, 240, 440 and 640; the first is named "son" or "soff" from
			// the sound flag, and the rest take their lowercased labels.
			Actor actor = ActorFactory.addNamedImage(menuGroup, GameScreen.assetFolder + "btn.png", 40 + (i * 200), 9.599998f, 120.00001f, 64, 1f, true, Touchable.enabled,
					(i == 0 ? GameScreen.soundMuted ? "soff" : "son" : menuStr[i]).toLowerCase(), assets);
			Container container = ActorFactory.addLabelContainer(menuGroup, menuStr[i].toUpperCase(), GameScreen.smallFont, Color.WHITE, actor.getX() + (actor.getWidth() * 0.32f),
					actor.getY() + (actor.getHeight() * 0.41f), 40, true, Touchable.disabled, false, 2);
			actor.setUserObject(container);
			// When muted, the Sound button and its label start grey to match the "soff" name.
			if (GameScreen.soundMuted) {
				if (i == 0) {
					actor.setColor(Color.DARK_GRAY);
					container.getActor().setColor(Color.DARK_GRAY);
				}
			}
		}
		// This screen sees input first, but keyDown always returns false, so the stage still gets
		// every event.
		Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
		// Catching BACK stops Android handling the key itself, so keyDown can open the exit
		// dialog.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		menuGroup.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true makes the stage send the matching touchUp here, where the button
				// acts.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer == 0) {
					final Actor hit = menuGroup.hit(x, y, true);
					System.out.println(" touch up on common obj " + hit);
					if (hit != null && hit.getName() != null) {
						// Locks the menu during the press animation; rate and the sound toggle
						// unlock it again, start leaves it locked while the screen changes, and
						// each dialog unlocks it when it closes.
						menuGroup.setTouchable(Touchable.disabled);
						if (!GameScreen.soundMuted)
							GameScreen.throwSound.play();
						final Container container = (Container) hit.getUserObject();
						if (container != null) {
							container.addAction(Actions.sequence(Actions.scaleTo(0.975f, 0.975f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
						}
						hit.addAction(Actions.sequence(Actions.scaleTo(0.975f, 0.975f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
							@Override
							public void run() {

								if ("start".equalsIgnoreCase(hit.getName())) {
									GameScreen.currentPlayer = 0;
									// nextInt(7) gives 0 to 6, so an interstitial shows on about
									// one Start press in seven.
									if (GameScreen.instance.storeLinks != null && GameScreen.random.nextInt(7) == 3) {
										GameScreen.instance.storeLinks.showInterstitial();
									}
									stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new Runnable() {
										@Override
										public void run() {
											GameScreen.instance.setScreen(new GameScreen2(stage, assets));
										}
									}), Actions.fadeIn(0.25f)));
								} else if ("rate".equalsIgnoreCase(hit.getName())) {
									if (GameScreen.instance.storeLinks != null && GameScreen.instance.storeLinks.getRateUrl() != null)
										Gdx.net.openURI(GameScreen.instance.storeLinks.getRateUrl());
									menuGroup.setTouchable(Touchable.enabled);
								} else if ("son".equalsIgnoreCase(hit.getName())) {
									// The name flips with the flag, so the next press takes the
									// opposite branch.
									GameScreen.soundMuted = true;
									hit.setName("soff");
									hit.setColor(Color.DARK_GRAY);
									container.getActor().setColor(Color.DARK_GRAY);
									menuGroup.setTouchable(Touchable.enabled);
								} else if ("soff".equalsIgnoreCase(hit.getName())) {
									GameScreen.soundMuted = false;
									hit.setName("son");
									hit.setColor(Color.WHITE);
									container.getActor().setColor(Color.WHITE);
									menuGroup.setTouchable(Touchable.enabled);

								} else if ("setting".equalsIgnoreCase(hit.getName())) {
									showSettingsDialog();
								} else if ("exit".equalsIgnoreCase(hit.getName())) {
									showExitDialog();
								}
							}
						})));
					}
				}
			}
		});
	}

	@Override
	public void resize(int width, int height) {
		// Re-centres the camera at (400, 240), the middle of the 800 by 480 layout that every
		// position here uses.
		stage.getViewport().update(width, height);
		stage.getCamera().position.x = 400;
		stage.getCamera().position.y = 240;
		stage.getCamera().update();
	}

	public void dispose() {
		// Clears and detaches each group that exists; only backgroundGroup is nulled, the others
		// keep their references.
		if (menuGroup != null) {
			menuGroup.clear();
			menuGroup.remove();
		}
		if (exitDialog != null) {
			exitDialog.clear();
			exitDialog.remove();
		}
		if (settingsDialog != null) {
			settingsDialog.clear();
			settingsDialog.remove();
		}
		if (backgroundGroup != null) {
			backgroundGroup.clear();
			backgroundGroup.remove();
			backgroundGroup = null;
		}
	}

	@Override
	public void render(float delta) {
		// Clears to opaque black each frame before drawing.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// clear the color buffer
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Both stages act only while not paused; drawing always happens, and uiStage is drawn
		// first so the background lies under the menu.
		if (!paused) {
			GameScreen.uiStage.act();
			stage.act();
		}
		GameScreen.uiStage.draw();
		stage.draw();
	}

	@Override
	public boolean keyDown(int keycode) {
		// back key or escape key
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
			// With no dialog open, the key marks one open and shows the exit dialog.
			if (!dialogOpen) {
				dialogOpen = true;
				System.out.println(" back has been pressed ");
				if (exitDialog == null) {
					showExitDialog();
				}
			} else {

				// Otherwise the exit dialog closes only when it has no running actions, meaning
				// its slide-in is done and no slide-out has begun; with only the settings dialog
				// open, the key does nothing.
				if (exitDialog != null && exitDialog.getActions().size == 0) {
					dimmer.setVisible(false);
					// close menu popup
					exitDialog.addAction(Actions.sequence(Actions.moveTo(-800, 0, 0.51f, Interpolation.swingOut), Actions.run(new Runnable() {
						@Override
						public void run() {
							if (exitDialog != null) {
								exitDialog.clear();
								exitDialog.remove();
								exitDialog = null;
							}
							dialogOpen = false;
							if (menuGroup != null) {
								menuGroup.setTouchable(Touchable.enabled);
							}
						}
					})));
				}
			}
		}
		// Returns false so the key still reaches the stage.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// The touch callbacks return false so every touch passes on to the stage.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
