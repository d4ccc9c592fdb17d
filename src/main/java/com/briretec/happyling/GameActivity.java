/*
 * Runs a side-scrolling dragon game on AndEngine with Box2D physics. The engine calls
 * onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order: they set up the
 * camera and stored high score, load textures, sounds, fonts and the menu, build a layered scene
 * with scenery and invisible walls, and then add the dragon and enemies. Pausing shows the menu as
 * a child scene that blocks updates to the game scene, and resuming removes it. Touches drive the
 * dragon, postUpdateToScore raises the shared GAMESPEED at score milestones, and displayGameOver
 * saves a new high score before the menu returns.
 */
package com.briretec.happyling;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.briretec.happyling.gui.NotificationText;
import com.briretec.happyling.gui.SideScrollFlyingObject;
import com.briretec.happyling.gui.SideScrollManager;
import com.briretec.happyling.gui.SideScrollSceneObject;
import com.briretec.happyling.model.BoundingObject;
import com.briretec.happyling.model.BunnyEnemy;
import com.briretec.happyling.model.Dragon;
import com.briretec.happyling.model.Enemy;
import com.briretec.happyling.model.EnemyManager;
import com.briretec.happyling.model.PhysicsListener;
import com.briretec.happyling.model.ProjectileObject;
import com.briretec.happyling.model.RatEnemy;
import com.briretec.happyling.util.RandomUtil;
import com.briretec.happyling.util.ResourceManager;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.text.TickerText;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

/**
 * Acts as its own scene touch, area touch and menu click listener, so all input for the game and
 * its menu arrives here.
 */
public class GameActivity extends BaseGameActivity implements Scene.IOnSceneTouchListener,
		Scene.IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener {

	// ===========================================================
	// Constants
	// ===========================================================

	// Game world speed
	public static float GAMESPEED = -5;

	/**
	 * Fixed virtual resolution: every position in this class is in these units, and
	 * RatioResolutionPolicy keeps this 1024:600 ratio on any display.
	 */
	public static int CAMERA_WIDTH = 1024;
	public static int CAMERA_HEIGHT = 600;

	/**
	 * SharedPreferences file, opened in private mode (0), and the key under which the best score
	 * is stored as an int.
	 */
	private static final String PREFS_FILE = "HighScore";
	private static final String HIGH_SCORE = "highscore";

	/**
	 * Copy counts for each kind of scenery handed to populateSideScrollManager and
	 * createButterflies; trees and palms are populated with a literal 4 each.
	 */
	private static class Counts {
		public static final int Trees = 8;
		public static final int Clouds = 6;
		public static final int Bushes = 8;
		public static final int Flowers = 4;
		public static final int Hills = 8;
		public static final int Butterflies = 8;
	}

	/**
	 * Each ordinal is the index of a layer entity created by new Scene(getCount()). Layers are
	 * drawn in this order, so TEXT lies over everything and BACKGROUND under it; reordering
	 * constants changes both stacking and what each getChild call returns.
	 */
	public enum Layers {
		BACKGROUND,
		FOREGROUND,
		ENEMY,
		DRAGON,
		WIND,
		TEXT;
		
		public static int getCount() { return values().length; }
		/**
		 * Overloads the built-in valueOf(String) but returns the layer's index rather than a
		 * constant.
		 */
		public static int valueOf(Layers layer) { return layer.ordinal(); }
	}

	// ===========================================================
	// Fields
	// ===========================================================

	private static int mScore = 0;
	/**
	 * Static, so both scores outlive one activity instance within the process; mHighScore is
	 * loaded in onLoadEngine and rewritten only when a game ends with a higher score.
	 */
	private static int mHighScore = 0;

	// Game Objects
	private Dragon mDragon;
	/**
	 * Created by the first addEnemies call and reused by later ones.
	 */
	private EnemyManager mEnemyManager;
	/**
	 * Built in createScoreDisplay with a fixed character capacity; resetGame reattaches both
	 * labels after clearing the text layer.
	 */
	private ChangeableText mScoreText;
	private ChangeableText mHighScoreText;

	// Scenes and Fonts
	private Scene mGameScene;
	/**
	 * Shown as a child scene of the game scene whenever play is paused.
	 */
	private MenuScene mMainMenuScene;
	/**
	 * mFont is the 48-point font for scores and notifications; mAboutFont is the larger stroked
	 * font for credits and the game-over text.
	 */
	private Font mFont;
	private Font mAboutFont;

	// Game Resources
	private Camera mCamera;
	/**
	 * Stepped only once registerListeners adds it as an update handler of the game scene.
	 */
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Stays null if the asset fails to load in onLoadResources.
	 */
	private Music mMusic;

	// Game State Flags
	private boolean mGamePaused;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		RatioResolutionPolicy res = new RatioResolutionPolicy(CAMERA_WIDTH,
				CAMERA_HEIGHT);
		// Fullscreen landscape engine; the policy scales the 1024x600 view to fit the display
		// while keeping its aspect ratio.
		EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, res, this.mCamera);
		// Touch callbacks run on the update thread, the same thread that steps physics, so the
		// touch handlers here apply impulses to bodies directly.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		mGamePaused = false;

		// Mode 0 is private; a missing key yields a high score of 0.
		SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0);
		mHighScore = settings.getInt(HIGH_SCORE, 0);
		
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// The manager must be initialized with this activity before getInstance is used; textures
		// and sounds are keyed by class, and displayGameOver later fetches the game-over sound by
		// this class.
		ResourceManager.initialize(this);
		ResourceManager resourceManager = ResourceManager.getInstance();
		
		resourceManager.loadTexture(1024, 512, Dragon.class);
		resourceManager.loadTexture(1024, 128, BunnyEnemy.class);
		resourceManager.loadTexture(1024, 64, RatEnemy.class);
		resourceManager.loadTexture(64, 128, ProjectileObject.class);
		
		resourceManager.loadSound("jump.ogg", Dragon.class);
		resourceManager.loadSound("gameover.ogg", GameActivity.class);
		resourceManager.loadSound("ratsqueak.ogg", RatEnemy.class);
		resourceManager.loadSound("bunnybump.ogg", BunnyEnemy.class);

		// On a missing or unreadable asset the error is logged, mMusic stays null and loading
		// continues.
		try {
			mMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "menu_music.ogg");
			mMusic.setLooping(true);

		} catch (final IOException e) {
			Debug.e(e);
		}
		// Fonts must load before createMenuScene, because Menu.build reads Menu.font, and before
		// onLoadScene, which builds the score labels with mFont.
		loadFontResources();
		createMenuScene();
	}

	@Override
	public Scene onLoadScene() {

		// One child entity per Layers constant, addressed later by ordinal.
		this.mGameScene = new Scene(Layers.getCount());
		// Initialized before the scenery and enemies draw random heights and timer intervals.
		RandomUtil.initialize();
		// Fixed 50 steps per second, gravity 39.2266 along positive y (down on screen), four times
		// standard gravity; bodies may sleep, with 3 velocity and 2 position iterations per step.
		this.mPhysicsWorld = new FixedStepPhysicsWorld(50, new Vector2(0,
				39.2266f), true, 3, 2);

		// The sky is attached to the background layer before the clouds, trees and hills that
		// share it, so it is drawn beneath them.
		createBackground();
		createScoreDisplay();
		createPhysicsBackground();
		createButterflies();
		createSideScrollObjects();
		
		return this.mGameScene;
	}
	
	private void createBackground() {
		Texture backgroundTextures;
		TextureRegion backgroundRegion;
		backgroundTextures = new Texture(2048, 1024, TextureOptions.BILINEAR);
		// The image is placed at the texture's top-left corner; the 2048x1024 texture must be at
		// least as large as the image.
		backgroundRegion = TextureRegionFactory.createFromAsset(backgroundTextures, this, "bkg.png", 0, 0);
        mEngine.getTextureManager().loadTexture(backgroundTextures);
        final float x = 0;
        // Bottom-aligns the image with the screen: a 600-pixel-tall image sits at y = 0, a taller
        // one starts above the top edge.
        final float y = CAMERA_HEIGHT - backgroundRegion.getHeight();
        Sprite skySprite = new Sprite(x, y, backgroundRegion) {
        	@Override
	        protected void onInitDraw(GL10 pGL) {
		        super.onInitDraw(pGL);
		        GLHelper.enableTextures(pGL);
		        GLHelper.enableTexCoordArray(pGL);
		        GLHelper.enableDither(pGL);
	        }
        };
        mGameScene.getChild(Layers.valueOf(Layers.BACKGROUND)).attachChild(skySprite);		
	}
	
	private void createButterflies() {
		final Texture t = new Texture(512, 32, TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTextures(t);
		final TiledTextureRegion particleRegion = 
				TextureRegionFactory.createTiledFromAsset(t, this, "butterfly.png", 0, 0, 6, 1);
		for (int i = 0; i < Counts.Butterflies; i++) {
			// Each butterfly gets its own clone of the tiled region, since a tiled region carries
			// the current tile index and one shared region would hold every butterfly on the same
			// frame.
			new SideScrollFlyingObject(mGameScene, particleRegion.clone()).addToScene();
		}
	}
	
	private void createMenuScene() {
		
		// Items appear in the order New, About, Quit, a blank spacer and the title; each item's ID
		// is its Menu ordinal, not this position, and onMenuItemClicked relies on that.
		this.mMainMenuScene = new MenuScene(this.mCamera);
		this.mMainMenuScene.addMenuItem(Menu.build(Menu.New));
		this.mMainMenuScene.addMenuItem(Menu.build(Menu.About));
		this.mMainMenuScene.addMenuItem(Menu.build(Menu.Quit));
		this.mMainMenuScene.addMenuItem(Menu.build(Menu.Blank));
		this.mMainMenuScene.addMenuItem(Menu.build(Menu.Title));
		// Lays out the items added so far, so it must follow the last addMenuItem.
		this.mMainMenuScene.buildAnimations();
		// With no background the paused game stays visible behind the menu.
		this.mMainMenuScene.setBackgroundEnabled(false);
		this.mMainMenuScene
				.setOnMenuItemClickListener(this);
		
	}

	private void createPhysicsBackground() {
		// Create invisible physics body shapes to contain the dragon and the enemies
		Shape ground = new Rectangle(-200, CAMERA_HEIGHT - 50, CAMERA_WIDTH
				+ 800, 0);
		// Zero-thickness lines: the ground runs along y = 550 from x = -200 to 1624 and the roof
		// along y = 0 from -200 to 1224, both reaching past the screen so off-screen enemies still
		// meet them.
		Shape roof = new Rectangle(-200, 0, CAMERA_WIDTH + 400, 0);
		
		// Two vertical walls at x = 140 and x = 328 form the strip the dragon is kept in; the
		// dragon starts at x = 150, inside it.
		Shape left = new Rectangle(140, 0, 0, CAMERA_HEIGHT);		
		Shape right = new Rectangle(328, 0, 0, CAMERA_HEIGHT);
		// Off-screen wall at x = -200, beyond the left edge.
		Shape farLeft = new Rectangle(-200, 0, 0, CAMERA_HEIGHT);
		
		// Each wall receives the body classes it is set up for: ground and roof take all three,
		// the inner walls only the dragon, and the far-left wall only the enemies.
		new BoundingObject("ground", mPhysicsWorld, ground, Dragon.class, BunnyEnemy.class, RatEnemy.class);
		new BoundingObject("roof", mPhysicsWorld, roof, Dragon.class, BunnyEnemy.class, RatEnemy.class);
		new BoundingObject("left", mPhysicsWorld, left, Dragon.class);
		new BoundingObject("right", mPhysicsWorld, right, Dragon.class);
		new BoundingObject("farleft", mPhysicsWorld, farLeft, BunnyEnemy.class, RatEnemy.class);
	}

	@SuppressWarnings("unchecked")
	private void createScoreDisplay() {

		// The sample string supplies glyphs; the capacity of 17 characters, "Score: " plus ten
		// digits, bounds every later setText.
		mScoreText = new ChangeableText(5, 20, mFont, "Score: 1234567890", "Score: XXXXXXXXXX".length());
		// Standard alpha blending so the text's soft edges blend over the scenery.
		mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setText("Score: 0");
		mGameScene.getChild(Layers.valueOf(Layers.TEXT)).attachChild(mScoreText);

		// Capacity of ten characters for the bare number; its position is set once the text is
		// known.
		mHighScoreText = new ChangeableText(0, 0, mFont, "1234567890", "XXXXXXXXXX".length());
		mHighScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mHighScoreText.setText(mHighScore + "");
		mGameScene.getChild(Layers.valueOf(Layers.TEXT)).attachChild(mHighScoreText);
		// Right-align the high score by its digit count
		mHighScoreText.setPosition(CAMERA_WIDTH -
				(mHighScore + "").length() * 48 - 10,
				20);
	}
	
	@SuppressWarnings("unchecked")
    private void createSideScrollObjects() {
    	// Premultiplied-alpha bilinear textures for scenery; all six are loaded in one call before
    	// regions are cut from them.
    	final Texture treeTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	final Texture palmTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	final Texture bushTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	final Texture cloudTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	final Texture hillTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	final Texture flowerTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	
    	mEngine.getTextureManager().loadTextures(treeTexture, bushTexture, cloudTexture, hillTexture, flowerTexture, palmTexture);
    	
    	final TextureRegion tree = TextureRegionFactory.createFromAsset(treeTexture, this, "palmtree.png", 0, 0);
    	final TextureRegion bush = TextureRegionFactory.createFromAsset(bushTexture, this, "bush.png", 0, 0);
    	final TextureRegion cloud = TextureRegionFactory.createFromAsset(cloudTexture, this, "cloud.png", 0, 0);
    	final TextureRegion flower = TextureRegionFactory.createFromAsset(flowerTexture, this, "flowers.png", 0, 0);
    	final TextureRegion hill = TextureRegionFactory.createFromAsset(hillTexture, this, "hillsnow.png", 0, 0);
    	final TextureRegion palm = TextureRegionFactory.createFromAsset(palmTexture, this, "palmtree2.png", 0, 0);

        // Arguments are image, layer, copy count, speed scaled by getSpeed, height off the ground,
        // and the bounds in seconds of the repeating timer; clouds sit at 600 - 128 = 472, and
        // flowers go on the WIND layer above the dragon.
        populateSideScrollManager(cloud, Layers.BACKGROUND, Counts.Clouds, getSpeed(cloud, 6f), CAMERA_HEIGHT - 128, 1.5f, 4f);
        populateSideScrollManager(tree, Layers.BACKGROUND, 4, getSpeed(tree, 4f), 128, 2f, 4f);
        populateSideScrollManager(palm, Layers.BACKGROUND, 4, getSpeed(palm, 4f), 128, 2f, 4f);
        populateSideScrollManager(bush, Layers.FOREGROUND, Counts.Bushes, getSpeed(bush, 4f), 128, 1f, 3f);
        populateSideScrollManager(flower, Layers.WIND, Counts.Flowers, getSpeed(flower, 3.5f), 0, 1f, 3f);
        populateSideScrollManager(hill, Layers.BACKGROUND, Counts.Hills, getSpeed(hill, 8f), 179, 1f, 4f);
    }

	/**
	 * Scales a base speed by how far the image travels to cross the screen relative to the screen
	 * width, so wider images move faster: a 256-pixel image with base 6 gets (1024 + 256) * 6 /
	 * 1024 = 7.5.
	 */
	private float getSpeed(TextureRegion t, float speed) {
        return (CAMERA_WIDTH + t.getWidth()) * speed / CAMERA_WIDTH;
    }

	private void loadFontResources() {
		
		// Font asset paths below are resolved under font/.
		FontFactory.setAssetBasePath("font/");
		final Texture fontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 48-point antialiased black font; the same 48 is the per-digit width used to right-align
		// the high score.
		this.mFont = FontFactory.createFromAsset(fontTexture, this, "Plok.ttf", 48, true, Color.BLACK);
		this.mEngine.getTextureManager().loadTexture(fontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		// Stroked Menu Text
		final Texture strokeFontTexture = new Texture(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Must be set before createMenuScene calls Menu.build; translucent white (alpha 224) with
		// a 2-pixel black stroke.
		Menu.font = new StrokeFont(strokeFontTexture,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 72, true,
				Color.argb(224, 255, 255, 255), 2, Color.BLACK);
		this.mEngine.getTextureManager().loadTextures(strokeFontTexture);
		this.mEngine.getFontManager().loadFonts(Menu.font);

		// Stroked About Text
		final Texture aboutFontTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Same stroked style, fully opaque, on a larger 1024x1024 texture.
		this.mAboutFont = new StrokeFont(aboutFontTexture,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 72, true,
				Color.argb(255, 255, 255, 255), 2, Color.BLACK);
		this.mEngine.getTextureManager().loadTextures(aboutFontTexture);
		this.mEngine.getFontManager().loadFonts(this.mAboutFont);

	}

	@SuppressWarnings("unchecked")
    private void populateSideScrollManager(TextureRegion t, Layers layer, int count, float speed, float heightOffGround, float minTime, float maxTime) {
        // The manager is the callback of the timer registered below, so it is invoked every timer
        // period for as long as the scene updates.
        SideScrollManager ssm = new SideScrollManager(count, minTime, maxTime);

        // Adds count objects; a count of 0 adds none but still registers a timer.
        for (int i=count; i>0; --i)
        	ssm.add(new SideScrollSceneObject(mGameScene, t, speed, heightOffGround));

        // Put every scrolling object on the requested layer
        for (SideScrollSceneObject sceneObject: ssm.list()) {
        	sceneObject.setLayer(layer);
        	sceneObject.addToScene();
        }

        // The interval is drawn once, here, between minTime and maxTime and then repeats
        // unchanged; for clouds it falls between 1.5 and 4 seconds.
        mGameScene.registerUpdateHandler(new TimerHandler(RandomUtil
				.generateBoundedValue(minTime, maxTime), true, ssm));
    }

	/**
	 * Called last in onLoadComplete, so touches and physics steps begin only after the dragon and
	 * enemies exist.
	 */
	private void registerListeners() {
		mGameScene.setOnSceneTouchListener(this);
		mGameScene.registerUpdateHandler(mPhysicsWorld);
		mGameScene.setOnAreaTouchListener(this);
		mPhysicsWorld.setContactListener(new PhysicsListener(this));
	}

	@Override
	public void onLoadComplete() {
		// The dragon and enemies are built before pauseGame shows the menu, whose modal update
		// keeps the world frozen even after registerListeners adds physics.
		addDragon();
		addEnemies();
		if (!mMusic.isPlaying()) {
			mMusic.play();
		}

		pauseGame();
		registerListeners();
	}

	@Override
	public void onGamePaused() {
		// The menu is shown when the activity pauses, so play stays frozen after the app returns
		// until the player picks an item.
		pauseGame();
		mMusic.pause();
	}

	@Override
	public void onGameResumed() {
		// Only the music resumes; the menu stays up. The null check covers a music asset that
		// failed to load.
		if (mMusic != null && !mMusic.isPlaying()) {
			mMusic.play();
		}
	}

	public void addEnemies() {
		// The first call builds six enemies and a repeating one-second timer with the manager as
		// callback; later calls, from resetGame, reuse them through reset.
		if (mEnemyManager == null) {
			mEnemyManager = new EnemyManager();
			mGameScene.registerUpdateHandler(new TimerHandler(1f, true,
					mEnemyManager));
			// Enemies start at x = 1100, just past the right edge of the 1024-wide screen.
			Vector2 pos = new Vector2(1100, 400);
			for (int i = 0; i < 6; ++i) {

				// Even indices 0, 2 and 4 make bunnies at a random height from 100 to 400; odd
				// indices 1, 3 and 5 make rats at y = 468, three of each.
				Enemy enemy;
				// odd/even
				if ((i & 1) == 0) {
					pos.y = RandomUtil.generateBoundedValue(100, 400);
					enemy = new BunnyEnemy("bunny", this, mEngine,
							mPhysicsWorld, pos);
				} else {
					pos.y = 468;
					enemy = new RatEnemy("rat", this, mEngine, mPhysicsWorld,
							pos);
				}

				// Passes -GAMESPEED, 5 at the starting speed, as the x velocity argument.
				enemy.addToWorld(pos.x, pos.y, -GAMESPEED, 0);
				mEnemyManager.add(enemy);
			}
		} else {
			mEnemyManager.reset();
		}
	}

	public void addDragon() {
		// The start point x = 150 lies between the walls at x = 140 and 328.
		mDragon = new Dragon("dragon", this, mEngine, mPhysicsWorld,
				new Vector2(150, 100));
		mDragon.addToWorld(150, 100, 0, 0);
	}

	public void displayAboutScene() {
		// A single-layer scene with no background, so the paused game stays visible behind the
		// credits.
		final Scene aboutScene = new Scene(1);
		aboutScene.setBackgroundEnabled(false);
		// The menu is removed before the credits scene becomes the game scene's child; with modal
		// update the game stays frozen throughout.
		mMainMenuScene.back();
		mGameScene.setChildScene(aboutScene, false, true, true);
		final String aboutText = "Design, Programming, \nand Graphics by...\n\nPat Sample\nKim Example";
		final String musicText = "Music and Sounds by:\nwww.songwriter.example\nsoundbible.com\nSoundFan\nAudioPal\nfreesound.org";
		final String engineText = "Physics and Game Engine\nby AndEngine\nAvailable at\nandengine.org";
		// Each ticker reveals 10 characters per second, and its timer waits length / 10 + 1
		// seconds, e.g. 7 seconds for 60 characters. Update handlers of an entity run only while
		// it is attached, so each timer starts counting when its text is shown.
		final Text musicCredits = new TickerText(120, 80, mAboutFont,
				musicText, HorizontalAlign.CENTER, 10);
		musicCredits.registerUpdateHandler(new TimerHandler(
				musicText.length() / 10.f + 1, new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// The last text fades from alpha 1 to 0 over 2 seconds; once done, the
						// credits scene closes and the menu returns.
						AlphaModifier alpha = new AlphaModifier(2, 1, 0);
						alpha
								.setModifierListener(new IModifier.IModifierListener<IEntity>() {

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										aboutScene.back();
										pauseGame();
									}
								});
						musicCredits.registerEntityModifier(alpha);

						aboutScene.attachChild(musicCredits);
					}
				}));
		musicCredits.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		final Text engineCredits = new TickerText(60, 80, mAboutFont,
				engineText, HorizontalAlign.CENTER, 10);
		engineCredits.registerUpdateHandler(new TimerHandler(
				engineText.length() / 10.f + 1, new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// The engine credits make way for the music credits, whose own timer then
						// starts.
						engineCredits.registerEntityModifier(new AlphaModifier(
								2, 1, 0));
						aboutScene.detachChild(engineCredits);
						aboutScene.attachChild(musicCredits);
					}
				}));

		// Credits run as a chain: program credits first, then engine, then music, each handing
		// over in its timer callback.
		final Text programCredits = new TickerText(120, 80, mAboutFont,
				aboutText, HorizontalAlign.CENTER, 10);
		programCredits.registerUpdateHandler(new TimerHandler(aboutText
				.length()
				/ 10.f + 1, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				programCredits.registerEntityModifier(new AlphaModifier(2, 1, 0));
				aboutScene.detachChild(programCredits);
				aboutScene.attachChild(engineCredits);
			}
		}));
		programCredits.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Only the first text is attached here; the others are attached by the timers in turn.
		aboutScene.attachChild(programCredits);
	}

	public void displayGameOver() {
		// Only a strictly higher score is saved; commit writes the preference synchronously before
		// the label changes.
		if ( mScore > mHighScore ) {
			SharedPreferences settings = getSharedPreferences(PREFS_FILE, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(HIGH_SCORE, mScore);
			editor.commit();
			mHighScore = mScore;
			mHighScoreText.setText(mHighScore + "");
			// The width estimate uses 48 pixels per digit, the font size. A high score of 250
			// has 3 digits, so x = 1024 − 144 − 10 = 870.
			mHighScoreText.setPosition(CAMERA_WIDTH - (mHighScore + "").length() * 48 - 10, 20);
		}
		// Plays the sound loaded for GameActivity.class, gameover.ogg, looked up by this object's
		// class.
		ResourceManager.getInstance().getSound(this.getClass()).play();
		// The offsets place the text's top-left corner at 512 - 222 = 290 across and 300 - 20 =
		// 280 down.
		final Text gameOverText = new Text(
				CAMERA_WIDTH / 2.0f - 222,
				CAMERA_HEIGHT / 2.0f - 20,
				mAboutFont,
				"GAME OVER"
		);
		// One parallel step fades in over 1.5 seconds while scaling from 0 to 1 with elastic
		// easing over 3 seconds; the sequence ends when the longer one does, after 3 seconds.
		SequenceEntityModifier sequence = new SequenceEntityModifier(
				new ParallelEntityModifier(
						new AlphaModifier(1.5f, 0, 1),
						new ScaleModifier(3f, 0, 1, EaseElasticOut.getInstance())
				)
		);
		
		// After the animation the text is removed from the text layer and the menu is shown,
		// pausing play.
		sequence.setModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                mGameScene.getChild(Layers.valueOf(Layers.TEXT)).detachChild(pItem);
                pauseGame();
            }
		});
		
		gameOverText.registerEntityModifier(sequence);
		
		mGameScene.getChild(Layers.valueOf(Layers.TEXT)).attachChild(gameOverText);
	}

	public void displayScoreNotification( Vector2 pos, int score ){
		new NotificationText(this, mFont, pos, score).showText("+"+score);
	}
	
	public Scene getScene() {
		return mGameScene;
	}

	public void pauseGame() {
		// Showing the menu with modal update stops the game scene's updates, including physics
		// steps and scenery timers, while modal draw off keeps it drawn underneath; the flag is
		// what onKeyDown reads to toggle.
		mGamePaused = true;
		mGameScene.setChildScene(mMainMenuScene, false, true, true);
	}

	public void resetGame() {
		// Restores the starting speed that score milestones raised.
		GAMESPEED = -5;
		// Clears leftover texts such as notifications and GAME OVER, then reattaches the two score
		// labels.
		mGameScene.getChild(Layers.valueOf(Layers.TEXT)).detachChildren();
		mGameScene.getChild(Layers.valueOf(Layers.TEXT)).attachChild(mScoreText);
		mGameScene.getChild(Layers.valueOf(Layers.TEXT)).attachChild(mHighScoreText);
		mScore = 0;
		// The zero update refreshes the label on the update thread without changing speed.
		postUpdateToScore(0);
		// Any dragon left from the last game is found through each physics body's user data and
		// destroyed before a new one is made.
		for (Body body : mPhysicsWorld.getBodies()) {
			Object dragon = body.getUserData();
			if (dragon != null && dragon instanceof Dragon)
				((Dragon) dragon).destroy();
		}
		addDragon();
		addEnemies();
	}

	public void resumeGame() {
		// Removing the menu child scene lets the game scene update again.
		mMainMenuScene.back();
		mGamePaused = false;
	}

	public void postUpdateToScore(final int score) {
		// The change is queued on the scene and runs on the update thread at its next update, not
		// in the caller's thread.
		mGameScene.postRunnable(new Runnable() {
			@Override
			public void run() {
				mScore += score;
				// Every exact multiple of 1000 that a score reaches speeds the world up by 10%, e.g.
				// -5 becomes -5.5, then -6.05. The zero update from resetGame keeps the start speed.
				if (score != 0 && (mScore % 1000) == 0) {
					// Only totals that land exactly on a multiple count: 980 + 20 reaches 1000 and
					// speeds up, while 990 + 20 jumps to 1010 and does not.
					GAMESPEED *= 1.1f;
					mEnemyManager.updateSpeed();
				}
				mScoreText.setText("Score: " + mScore);
			}
		});
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// On press, pushes the dragon with ten times the gravity vector, (0, 392.266), i.e.
		// downward, and opens its mouth; returning true consumes the press so the scene-wide jump
		// handler does not also fire.
		if (pSceneTouchEvent.isActionDown()) {
			// This works on a pooled copy because scl scales the vector in place; multiplying the
			// world's gravity object directly would change gravity itself. The copy must be
			// recycled after use and not touched afterwards.
			Vector2 gravity = Vector2Pool
					.obtain(this.mPhysicsWorld.getGravity());

			mDragon.getBody().applyLinearImpulse(gravity.scl(10),
					mDragon.getBody().getLocalCenter(), true);
			this.mDragon.openMouth();

			Vector2Pool.recycle(gravity);
			return true;
		}

		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Any press not taken by a touch area makes the dragon jump; every event is reported as
		// handled.
		if (pSceneTouchEvent.isActionDown()) {
			mDragon.jump();
		}
		return true;
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene,
			IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		// Menu.build set each item's ID to its Menu ordinal, so indexing values() maps it back.
		switch (Menu.values()[pMenuItem.getID()]) {
		case New:
			// Reset runs before resume, so the new dragon and enemies are in place before the
			// scene updates again.
			resetGame();
			resumeGame();
			break;
		case About:
			// The credits replace the menu; when they finish they call pauseGame to bring the menu
			// back.
			displayAboutScene();
			break;
		case Quit:
			// Quit closes the activity; Blank and Title match no case and do nothing.
			finish();
			break;
		}
		// Play is paused as long as the menu stays shown, as it does for the blank and title items.
		mGamePaused = mGameScene.getChildScene() == mMainMenuScene;
		return true;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The hardware menu key toggles between the menu and play; any other key gets the default
		// handling.
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (mGamePaused) {
				resumeGame();
			}
			else {
				pauseGame();
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private enum Menu {
		/**
		 * Ordinals are the item IDs that onMenuItemClicked maps back, and New, Quit and About show
		 * their constant names as labels.
		 */
		New,
		Quit,
		About,
		Blank, 
		Title;
		
		/**
		 * Set in loadFontResources; must be non-null before any build call.
		 */
		public static Font font;

		public static IMenuItem build(Menu menu) {
			IMenuItem newMenuItem;
			
			switch(menu) {
			// default shares the New, Quit and About branch, so any constant not listed still gets
			// a labelled item.
			default:
			case New:
			case Quit:
			case About:
				// Light grey (0.8) when selected and white when not.
				newMenuItem = new ColorMenuItemDecorator(new TextMenuItem(
						menu.ordinal(), font, menu.name()), .8f, .8f, .8f, 1, 1, 1);
				newMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				break;
			case Blank:
				// Empty label that acts as a spacer between Quit and the title.
				newMenuItem = new TextMenuItem(menu.ordinal(), font, "");
				break;
			case Title:
				// Red whether selected or not, so the title never changes colour.
				newMenuItem = new ColorMenuItemDecorator(new TextMenuItem(
						menu.ordinal(), font, "Happy Ling"), 1, 0, 0, 1, 0, 0);
				newMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				break;
			}
			return newMenuItem;
		}
	}

}
