/*
 * Runs a game as one static engine that owns the renderers, render groups, timers, texture cache,
 * 2D sounds and OpenAL device, and drives them all from a single loop. A caller registers scene
 * classes with addScene, picks one with setScene and calls run. On first use run initialises
 * everything; then each frame it switches scenes when asked, fires due timers, and updates and
 * draws the current scene. When the loop ends it releases graphics and audio. Entities, GUIs,
 * collision boxes and sounds added through the static helpers are shared state that a scene switch
 * wipes. Game progress is saved and restored by Java serialization of the object set with
 * setGameSave.
 */
package com.alredor.kgengine;

import com.alredor.Input.KGInput;
import com.alredor.audio.KGSound2D;
import com.alredor.cameracontrol.CameraController2D;
import com.alredor.entities.KGEntity;
import com.alredor.entities.collision.KGBody2D;
import com.alredor.entities.collision.KGCollisionHandler;
import com.alredor.entities.collision.KGCollisionListener;
import com.alredor.entities.e2d.guis.GUIImage;
import com.alredor.entities.e2d.guis.GUIObject;
import com.alredor.entities.e2d.guis.GUIRenderer;
import com.alredor.entities.e2d.guis.buttons.KGButton;
import com.alredor.entities.e2d.sprites.CollisionBox2D;
import com.alredor.entities.e2d.sprites.SpriteRenderer;
import com.alredor.fontMeshCreator.GUIText;
import com.alredor.fontMeshCreator.GUITextAttributes;
import com.alredor.fontRendering.TextMaster;
import com.alredor.kgengine.timers.KGTimerID;
import com.alredor.kgengine.timers.Timer;
import com.alredor.kgengine.timers.TimerListener;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;
import com.alredor.persistence.KGGameSave;
import com.alredor.renderEngine.DisplayManager;
import com.alredor.renderEngine.Loader;
import com.alredor.renderEngine.MasterRenderer;
import com.alredor.textures.TextureIDAndSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.ALC11;
import org.lwjgl.openal.ALCCapabilities;
import org.lwjgl.openal.ALUtil;
import org.lwjgl.openal.EXTThreadLocalContext;
import org.lwjgl.opengl.GL11;

public class KGE {
	
	
	public static enum Animation2DTransition {
	    Immediate, AfterCompletion
	};

	/**
	 * Sort modes for a render group; the default group built in init uses NoSort, and
	 * addRenderGroup without a sort type leaves the choice to KGRenderGroup's one-argument
	 * constructor.
	 */
	public static enum EntitySortType{
		NoSort,
		SortByY,
		SortByZ
	};
	
	public static enum EntityType{
		GUI,
		Sprite2D,
		Sprite3D,
		Camera
	};

	private static boolean _showFPS;
	private static String GameTitle = "";
	private static boolean entitySorting = false;
	private static boolean ySorting = false;
	private static boolean useFullScreen = false;
	private static boolean showDebug = false;

	/**
	 * Registry of scene classes; run only switches to a class found here.
	 */
	public static List<Class<? extends KGScene>> scenes = new ArrayList<Class<? extends KGScene>>();
	public static MasterRenderer renderer;

	/**
	 * Target scene set by setScene; each frame run compares it by reference with currentSceneClass
	 * and rebuilds the scene when they differ. Both start null, so no scene is built until
	 * setScene is called.
	 */
	public static Class<? extends KGScene> desiredSceneClass = null;
	private static Class<? extends KGScene> currentSceneClass = null;
	private static KGScene currentScene = null;
	
	public static Loader loader;
	private static boolean engineInitialized = false;
	private static boolean quitRequested = false;

	// Define the RGB values for the sky background color
	public static final float SKY_RED = 0.5444f;
	public static final float SKY_GREEN = 0.62f;
	public static final float SKY_BLUE = 0.69f;

	public static GUIRenderer guiRenderer;
	private static List<GUIObject> guis;
	private static List<CollisionBox2D> CollisionBoxes;    // collision boxes drawn when debug display is on
	private static KGRenderGroups kgrendergroups;
	private static List<KGSound2D> sounds2d;
	private static CameraController2D currentCameraController;
	public static SpriteRenderer spriteRenderer;
	private static KGGameData gameData;
	private static KGGameSave gameSave;
	
	public static String getGameTitle() {
		return GameTitle;
	}

	public static void setGameTitle(String gameTitle) {
		GameTitle = gameTitle;
	}

	/**
	 * Pending timers; once per frame run fires the due ones and drops the finished ones.
	 */
	private static List<Timer> timers = new ArrayList<Timer>();
	
	public static KGTimerID setTimer(TimerListener listener, double time)
	{
		return setTimer(listener, time, false);
	}
	
	/**
	 * Each timer gets a fresh random UUID wrapped in a new KGTimerID; that object is the handle
	 * the caller must keep for stopTimer.
	 */
	public static KGTimerID setTimer(TimerListener listener, double time, boolean looping)
	{
		KGTimerID ID = new KGTimerID(UUID.randomUUID());
		Timer t = new Timer(listener, time, ID, looping);
		timers.add(t);
		return ID;
	}
	
	/**
	 * Matching uses ==, so only the very KGTimerID object returned by setTimer stops its timer.
	 * The timer is only flagged finished here; run's cleanup pass removes it from the list.
	 */
	public static void stopTimer(KGTimerID ID)
	{
		for(Timer timer : timers)
		{
			if(timer.getID() == ID)
			{
				timer.setFinished(true);
			}
		}
	}
	
	/**
	 * Stores the window size on DisplayManager before the display is created, so it must be called
	 * before run to take effect; otherwise run uses the parameterless init.
	 */
	public static void init(int windowWidth, int windowHeight) {
		DisplayManager.windowWidth = windowWidth;
		DisplayManager.windowHeight = windowHeight;
		
		init();
	}

	/**
	 * The display is created first, then the Loader that TextMaster, GUIRenderer and
	 * MasterRenderer receive, and the default render group exists before any sprite or GUI is
	 * added. engineInitialized is already true when audio setup starts, so an exception thrown
	 * there leaves the engine marked initialised.
	 */
	private static void init() {
		DisplayManager.createDisplay();
		
		for(int i = 0; i < 10; i++)
		{
			DisplayManager.updateDisplay();
		}

		loader = new Loader();

		TextMaster.init(loader);

		guiRenderer = new GUIRenderer(loader);
		spriteRenderer = new SpriteRenderer();
		
		guis = new ArrayList<GUIObject>();
		CollisionBoxes = new ArrayList<CollisionBox2D>();
		kgrendergroups = new KGRenderGroups();
		// Every group list starts with this empty group at index 0, which addGUI and the
		// one-argument addSprite2D target.
		kgrendergroups.add(new KGRenderGroup("default", EntitySortType.NoSort));  // add default render group
		sounds2d = new ArrayList<KGSound2D>();

		renderer = new MasterRenderer(loader);
		
		engineInitialized = true;
		
		InitializeAudio();
	}

	public static void addScene(Class<? extends KGScene> sceneClass){
		scenes.add(sceneClass);
	}
	
	//gracefully handle the closing of the engine
	public static void quit(){
		quitRequested = true;
	}
	

	public static void setScene(Class<? extends KGScene> sceneClass) {
		desiredSceneClass = sceneClass;
	}
	
	
	
	/**
	 * Blocks until the window is asked to close or quit is called; a quit request is only seen at
	 * the next loop check, so the current frame finishes first.
	 */
	public static void run() {

		// this will automatically call init with default values if it has not been called manually
		if (!engineInitialized) {
			init();
		}

		while (!GLFW.glfwWindowShouldClose(DisplayManager.window) && !quitRequested) {
			
			// check if current scene does not match desired scene.  If not, create it.
			if(desiredSceneClass != currentSceneClass)
			{
				// An unregistered class leaves desired and current different, so the warning below
				// prints on every frame until setScene names a registered class.
				if(scenes.indexOf(desiredSceneClass) >= 0)
				{
					// clean up current scene
					if(getCurrentScene() != null){
						getCurrentScene().cleanup();
						loader.cleanUp();
						TextMaster.removeAll();
						KGCollisionHandler.clearAll();
					}
					
					// Set before construction is tried, so a scene whose constructor fails is not
					// retried, and the loop runs with no current scene until setScene names
					// another class.
					currentSceneClass = desiredSceneClass;
					
					try {
						
						// clear out our loaded texture hash table
						Set<String> keys = loadedTextures.keySet();
						for(String key : keys)
						{
							GL11.glDeleteTextures(loadedTextures.get(key).textureID);
						}
						loadedTextures.clear();
						
						guis.clear();
						for(KGRenderGroup g : kgrendergroups)
						{
							g.kgentities.clear();
						}
						CollisionBoxes.clear();
						kgrendergroups.init();
						
						for(KGSound2D s: sounds2d)
						{
							s.cleanUp();
						}
						sounds2d.clear();
						KGCollisionHandler.getCollidingkgentities().clear();
						
						// The GUI and sprite renderers are cleaned up and replaced with new
						// instances rather than reused.
						guiRenderer.cleanUp();
						guiRenderer = new GUIRenderer(loader);
						spriteRenderer.cleanUp();
						spriteRenderer = new SpriteRenderer();
						
						// Cleared first, so getCurrentScene returns null while the new scene's
						// constructor runs and stays null if construction fails.
						setCurrentScene(null);
						// Needs a no-argument constructor reachable by reflection; a missing one,
						// or an exception inside it, lands in the catch below, which only prints a
						// stack trace.
						setCurrentScene(currentSceneClass.getDeclaredConstructor().newInstance());
						// The new scene gets init, then postInit, before its first update.
						getCurrentScene().init();
						getCurrentScene().postInit();
						
					} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
						e.printStackTrace();
					} 
				}
				else
				{
					System.out.println("Trying to set unknown scene.  Use KGE.addScene to add this scene to the engine scene collection");
				}
			}
			
			// a copy, as a timer's listener may set new timers
			Iterator<Timer> itr = new ArrayList<Timer>(timers).iterator();
			while(itr.hasNext())
			{
				Timer timer = itr.next();
				// getTime is compared with the GLFW clock in seconds, so a timer fires on the
				// first frame at or after its moment. A timer due at 5.0 with frames at 4.98 and
				// 5.01 fires at 5.01.
				if(!timer.isFinished() && timer.getTime() <= GLFW.glfwGetTime())
				{
					// Timers a listener sets here go into the real list, not this copy, so they
					// are first checked on the next frame.
					timer.getListener().OnTimerEvent(timer.getID());
					
					if (!timer.isLooping())
					{
						timer.setFinished(true);
					}
					else
					{
						// reset this event to run again when the desired time is met
						timer.updateTime();
					}
				}
			}
			
			// A second pass over the real list removes finished timers through the iterator
			// itself, avoiding a ConcurrentModificationException; timers flagged by stopTimer
			// leave here too.
			itr = timers.iterator();
			while(itr.hasNext())
			{
				Timer t = itr.next();
				if (t.isFinished())
				{
					itr.remove();
				}
			}
			
			if(getCurrentScene() != null)
			{
				// Alpha is fixed at 1; only the scene's clearColor x, y and z are used, as red,
				// green and blue.
				GL11.glClearColor(getCurrentScene().clearColor.x, getCurrentScene().clearColor.y, getCurrentScene().clearColor.z, 1);			
				GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
				
				// process current scene update method
				getCurrentScene().update();
				
				// While this is set, addSprite2D puts new sprites in a group's addQueue instead of
				// its entity list, because the groups are being iterated below.
				iteratingEntities = true;
				
				// process render groups
				for(KGRenderGroup g : kgrendergroups)
				{
					g.sort();
					g.update();
				}
				
				// process 2D collisions
				KGCollisionHandler.handleCollisions();
	
	
				// render collision boxes if debugging on
				for(CollisionBox2D b : CollisionBoxes)
				{
					if(showDebug)
					{
						spriteRenderer.render(b, getCurrentScene().getCamera2D());
					}
				}
				
				for(KGRenderGroup g : kgrendergroups)
				{
					g.renderGuis();
				}
	
				TextMaster.render();
				
				// Cleanup of colliders and dead entities comes after all drawing but still before
				// the iterating flag is lowered.
				for(KGRenderGroup g : kgrendergroups)
				{
					g.cleanColliders();
					g.removeDead();
				}
				
				iteratingEntities = false;
			
				// Input state is updated once per frame after the scene has run, and only while a
				// scene exists.
				KGInput.update();
			}
			
			// The camera controller updates even when there is no current scene.
			if(currentCameraController != null)
			{
				currentCameraController.update();
			}
			
			DisplayManager.updateDisplay();
		}

		if(getCurrentScene() != null)
			getCurrentScene().cleanup();
		renderer.cleanUp();
		loader.cleanUp();
		guiRenderer.cleanUp();
		TextMaster.cleanUp();
		
		CloseAudio();
	}
	

	// adds this gui to the render group at index 0 (default)
	public static void addGUI(KGEntity gui) {
		kgrendergroups.get(0).kgentities.add(gui);
	}
	
	/**
	 * Removes the entity from every group; List.remove drops only the first match within each
	 * group.
	 */
	public static void removeGUI(KGEntity gui) {
		for (KGRenderGroup rg : kgrendergroups)
		{
			rg.kgentities.remove(gui);
		}
	}
	
	/**
	 * Tagged entities are only given a lifetime of 0, not removed, so the nested loops never
	 * change the lists they walk.
	 */
	public static void removeGUIsWithTag(String tag) {
		for (KGRenderGroup rg : kgrendergroups) {
			for(KGEntity e : rg.kgentities) {
				if(e.hasTag(tag)) {
					e.setLifeTime(0);
				}
			}
		}
	}
	
	// creates a GUI and adds it to the default render group
	public static GUIImage addGUIImage(String fileName) {
		GUIImage gui = new GUIImage(fileName);
		addGUI(gui);
		return gui;
	}
	
	public static KGButton addKGButton(String fileName, Vector2f position, Vector2f scale) {
		KGButton button = new KGButton(fileName, position, scale);
		addGUI(button);
		return button;
	}
	
	public static KGButton addKGButton(String fileName, Vector2f position, Vector2f scale, String hoverSoundFileName, String clickSoundFileName) {
		KGButton button = new KGButton(fileName, position, scale, hoverSoundFileName, clickSoundFileName);
		addGUI(button);
		return button;
	}
	
	/**
	 * Targets the group at index 0; during the frame's entity passes the sprite waits in that
	 * group's addQueue.
	 */
	public static void addSprite2D(KGEntity sprite) {
		if(iteratingEntities)
		{
			kgrendergroups.get(0).addQueue.add(sprite);
		}
		else
		{
			kgrendergroups.get(0).kgentities.add(sprite);
		}
	}

	/**
	 * An unknown group name only prints a message, and the sprite is then added nowhere.
	 */
	public static void addSprite2D(KGEntity sprite, String groupName) {
		
		if (kgrendergroups.hasGroup(groupName))
		{
			if(iteratingEntities)
			{
				kgrendergroups.getGroup(groupName).addQueue.add(sprite);
			}
			else
			{
				kgrendergroups.getGroup(groupName).kgentities.add(sprite);
			}
		}
		else
		{
			System.out.println("render group " + groupName + " not found");
		}
	}
	
	/**
	 * A blank or whitespace-only font name is refused. Otherwise the attributes go to the GUIText
	 * constructor, and the new object is not kept here.
	 */
	public static void addGUIText(GUITextAttributes attrib) {
			
			if (!attrib.fontName.trim().isEmpty()) {
				new GUIText(attrib);
			}
			else {
				System.out.println("no font name provided!!!");
			}
	}
	
	/**
	 * Replaces the default group only while it is the sole group and still empty; otherwise new
	 * groups are appended. Example: a fresh engine has [default]; addRenderGroup("world") gives
	 * [world], then addRenderGroup("ui") gives [world, ui].
	 */
	public static void addRenderGroup(String _groupName)
	{
		// if we don't explicitly define the render groups, and there isn't anything in the default group, remove it
		if (kgrendergroups.size() == 1 && kgrendergroups.get(0).groupName == "default" && kgrendergroups.get(0).kgentities.size() == 0) {
			kgrendergroups.remove(0);
		}
		
		kgrendergroups.add(new KGRenderGroup(_groupName));
	}
	
	public static void addRenderGroup(String _groupName, EntitySortType sortType)
	{
		// if we don't explicitly define the render groups, and there isn't anything in the default group, remove it
		if (kgrendergroups.size() == 1 && kgrendergroups.get(0).groupName == "default" && kgrendergroups.get(0).kgentities.size() == 0) {
			kgrendergroups.remove(0);
		}
		
		kgrendergroups.add(new KGRenderGroup(_groupName, sortType));
	}
	
	/**
	 * The box is kept only for the debug pass in run. Red marks Solid collision and yellow any
	 * other type, and the list is emptied on each scene switch.
	 */
	public static void addCollisionBox2D(Vector3f position, float desiredWidth, float desiredHeight, KGBody2D.Collision2DType collisionType, KGBody2D.Body2DType bodyType, boolean generatePhysicsEvent)
	{
		CollisionBox2D b = new CollisionBox2D(position, desiredWidth, desiredHeight, collisionType, bodyType, generatePhysicsEvent);
		if(collisionType == KGBody2D.Collision2DType.Solid)
		{
			b.setColor(new Vector3f(1,  0,  0));
		}
		else
		{
			b.setColor(new Vector3f(1,  1,  0));
		}
		CollisionBoxes.add(b);
	}
	
	/**
	 * Same colouring as above, using the collision type read from the box's own body.
	 */
	public static void addCollisionBox2D(CollisionBox2D box)
	{
		if(box.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid)
		{
			box.setColor(new Vector3f(1,  0,  0));
		}
		else
		{
			box.setColor(new Vector3f(1,  1,  0));
		}
		CollisionBoxes.add(box);
	}


	public static void hideCursor() {
		GLFW.glfwSetInputMode(DisplayManager.window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_HIDDEN);
	}
	
	public static void showCursor() {
		GLFW.glfwSetInputMode(DisplayManager.window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_NORMAL);
	}

	/**
	 * Texture cache keyed by file name; on each scene switch run deletes the GL textures it lists.
	 */
	private static Hashtable<String, TextureIDAndSize> loadedTextures = new Hashtable<String, TextureIDAndSize>();

	public static boolean textureIsLoaded(String fileName) {
		return loadedTextures.containsKey(fileName);
	}
	
	/**
	 * Empties the map only; unlike the scene switch in run, no glDeleteTextures call is made for
	 * its entries.
	 */
	public static void clearLoadedTextures() {
		loadedTextures.clear();
	}
	
	public static void addLoadedTexture(String fileName, TextureIDAndSize TIDS)
	{
		loadedTextures.put(fileName, TIDS);
	}
	
	public static TextureIDAndSize getTextureInfo(String fileName) {
		return loadedTextures.get(fileName);
	}
	
	public static int getTextureCount() {
		return loadedTextures.size();
	}

	public static boolean is_showFPS() {
		return _showFPS;
	}

	public static void set_showFPS(boolean _showFPS) {
		KGE._showFPS = _showFPS;
	}
	
	public static boolean isUseFullScreen() {
		return useFullScreen;
	}

	public static void setUseFullScreen(boolean _useFullScreen) {
		KGE.useFullScreen = _useFullScreen;
	}
	
	public static void setEntitySorting(boolean useSorting) {
		entitySorting = useSorting;
	}
	
	public static void setYSorting(boolean useSorting) {
		ySorting = useSorting;
	}

	public static boolean isShowDebug() {
		return showDebug;
	}

	public static void setShowDebug(boolean showDebug) {
		KGE.showDebug = showDebug;
	}

	public static KGScene getCurrentScene() {
		return currentScene;
	}

	public static void setCurrentScene(KGScene currentScene) {
		KGE.currentScene = currentScene;
	}
	
	public static void removeCollider(KGEntity e)
	{
		KGCollisionHandler.getCollidingkgentities().remove(e);
	}
	
	/**
	 * Adds only when absent, so this method never lists an entity twice among the colliders.
	 */
	public static void addCollider(KGEntity e)
	{
		if(!KGCollisionHandler.getCollidingkgentities().contains(e))
		{
			KGCollisionHandler.getCollidingkgentities().add(e);
		}
	}
	
	public static void addCollisionListener(KGCollisionListener l)
	{
		KGCollisionHandler.addListener(l);
	}
	
	/**
	 * 
	 * defines startup/shutdown behavior for thread local contexts
	 *
	 */
	private static long AudioDevice;
	private static long AudioContext;
	private static ALCCapabilities AudioDeviceCaps;
	private static boolean useTLC;
	
	/**
	 * Opens the default device by passing a null name, then creates a context with no attribute
	 * list and makes it current.
	 */
	private static void InitializeAudio()
	{
        // Open the default device.
        AudioDevice = ALC10.alcOpenDevice((CharSequence)null);

        AudioContext = ALC10.alcCreateContext(AudioDevice, (int[])null);

        // Set new audio context to current
        ALC10.alcMakeContextCurrent(AudioContext);

        // Create OpenAL audio device capabilities
        AudioDeviceCaps = ALC.createCapabilities(AudioDevice);

        if (!AudioDeviceCaps.OpenALC10) {
        	throw new IllegalStateException();
        }

        System.out.println("OpenALC10  : " + AudioDeviceCaps.OpenALC10);
        System.out.println("OpenALC11  : " + AudioDeviceCaps.OpenALC11);
        System.out.println("ALC_EXT_EFX: " + AudioDeviceCaps.ALC_EXT_EFX);

        // The device list is printed only when ALC 1.1 is available.
        if (AudioDeviceCaps.OpenALC11) {
            List<String> devices = ALUtil.getStringList(0L, ALC11.ALC_ALL_DEVICES_SPECIFIER);
            if (devices != null) {
                for (int i = 0; i < devices.size(); i++) {
                    System.out.println(i + ": " + devices.get(i));
                }
            }
        }

        // Uses a thread-local context only when the extension exists and setting it succeeds; &&
        // skips the set when the extension is absent. Otherwise the context is made current
        // process-wide, and failure there throws.
        useTLC = AudioDeviceCaps.ALC_EXT_thread_local_context && EXTThreadLocalContext.alcSetThreadContext(AudioContext);

        if (!useTLC) {
            if (!ALC10.alcMakeContextCurrent(AudioContext)) {
            	throw new IllegalStateException();
            }
        }

        // This line is necessary for the OpenAL bindings to function.
        AL.createCapabilities(AudioDeviceCaps);
	}
	
	
	/**
	 * Undoes InitializeAudio: it clears the current context, then releases AL capabilities for the
	 * thread or the whole process, matching useTLC. The context is destroyed before the device is
	 * closed.
	 */
	private static void CloseAudio()
	{
		// when done with audio
        ALC10.alcMakeContextCurrent(0);
        if (useTLC) {
            AL.setCurrentThread(null);
        } else {
            AL.setCurrentProcess(null);
        }
        ALC10.alcDestroyContext(AudioContext);
        ALC10.alcCloseDevice(AudioDevice);
	}
	
	/**
	 * Raised by run around the group update, draw and cleanup passes; read by addSprite2D.
	 */
	private static boolean iteratingEntities = false;
	
	/**
	 * Picks a constructor by the text after the last dot, case-sensitively. "jump.wav" takes the
	 * one-argument KGSound2D constructor, while "theme.ogg" or "jump.WAV" take the (fileName,
	 * true) one. A name with no dot returns null and nothing is tracked; tracked sounds are
	 * cleaned up on the next scene switch.
	 */
	public static KGSound2D createSound(String fileName)
	{
        int lastIndexOf = fileName.lastIndexOf(".");
        if (lastIndexOf == -1) 
        {
            return null; 
        }
        
        String ext = fileName.substring(lastIndexOf + 1);
        
        KGSound2D s = null;
        if(ext.trim().equals("wav"))
        {
        	// wave files
        	s = new KGSound2D(fileName);
        }
        else
        {
        	s = new KGSound2D(fileName, true);
        }
        
        sounds2d.add(s);
        
        return s;
	}

	public static CameraController2D getCurrentCameraController() {
		return currentCameraController;
	}

	public static void setCurrentCameraController(CameraController2D currentCameraController) {
		KGE.currentCameraController = currentCameraController;
	}
	
	public static void setGameData(KGGameData data)
	{
		gameData = data;
	}
	
	public static KGGameData getGameData()
	{
		return gameData;
	}
	
	/**
	 * Needs setGameSave first, then writes that whole object graph with Java serialization,
	 * truncating any existing file. It returns true only after writeObject completes; any
	 * exception is reported on the console and yields false.
	 */
	public static boolean saveGame(String filename)
	{
		
		if(gameSave == null)
		{
			System.out.println("GameSave object not set.  Use KGE.setGameSave to set.  Your object must extend KGGameSave");
			return false;
		}
		
		boolean result = false;
		
	    try (FileOutputStream file = new FileOutputStream(filename);
	    		ObjectOutputStream out = new ObjectOutputStream(file))
	    {
              
            // Method for serialization of object
            out.writeObject(gameSave);
              
            out.close();
            file.close();
	       
	        System.out.println("Game Data has been serialized");
	        result = true;
	  
	    }
	  
	    catch(IOException ex)
	    {
	        System.out.println("IOException is caught serializing data.");
	    }
	    
	    catch(Exception e)
	    {
	    	System.out.println("general exception serializing data.");
	    }
	    
	    return result;
	}
	
	/**
	 * The object read from the file replaces the one set with setGameSave. That earlier object
	 * also supplies the class used to build the filter, and on any failure it stays in place and
	 * false is returned.
	 */
	public static boolean retrieveGame(String filename)
	{
		if(gameSave == null)
		{
			System.out.println("GameSave object not set.  Use KGE.setGameSave to set.  Your object must extend KGGameSave");
			return false;
		}
		
		boolean result = false;
		
		// Deserialization
	    // Reading the object from a file
	    try (FileInputStream file = new FileInputStream(filename);
	    		ObjectInputStream in = new ObjectInputStream(file))
	    {
            // only the save's own classes, the engine's and plain java.lang and java.util ones are read
            String savePackage = gameSave.getClass().getPackageName();
            // Example: a save class com.game.MySave adds "com.game.**", while a class in the
            // unnamed package adds only its own name. The final "!*" rejects every other class,
            // and that rejection surfaces as an IOException caught below.
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;com.alredor.**;"
            		+ (savePackage.isEmpty() ? gameSave.getClass().getName() : savePackage + ".**") + ";!*"));
              
            // Method for deserialization of object
            gameSave = (KGGameSave)in.readObject();
              
            in.close();
            file.close();
	        System.out.println("Object has been deserialized ");
	        result = true;
	    }
	  
	    catch(IOException ex)
	    {
	        System.out.println("IOException is caught");
	    }
	  
	    catch(ClassNotFoundException ex)
        {
              System.out.println("ClassNotFoundException is caught");
        }
	    
	    return result;
	}
	
	public static void setGameSave(KGGameSave object)
	{
		gameSave = object;
	}
	
	public static KGGameSave getGameSave()
	{
		return gameSave;
	}
	
	/**
	 * Chooses a base folder by OS name, checking WIN, then MAC, then NUX (which matches Linux);
	 * anything else uses the working directory. A separator is always appended.
	 */
	public static String getAppDataPath()
	{
		String path = "";
		
		String OS = (System.getProperty("os.name")).toUpperCase();
		if (OS.contains("WIN"))
			path = System.getenv("APPDATA");
		else if (OS.contains("MAC"))
			path = System.getProperty("user.home") + "/Library/";
		else if (OS.contains("NUX"))
			path = System.getProperty("user.home");
		else
			path = System.getProperty("user.dir");
		
		path += File.separator;
		
		return path;
		
	}
	
	
}
