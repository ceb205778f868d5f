/*
 * Represents a textured 2D sprite and stores its position in screen-normalized units: pixel input
 * is scaled by 2/windowWidth on x and by vertPositionScaler/windowHeight on y, and the
 * getWorldPosition methods reverse that. Animations are registered with addAnimation and selected
 * with setCurrentAnimation, which resizes the frame grid and recomputes renderScale. Each update
 * turns the sprite by its angular velocity, moves it by its speed, and for dynamic bodies clamps
 * it against the inherited bottom, top, right and left colliders, dispatching KGCollisionEvents
 * when generatesPhysicsEvents is set. The scale setters keep renderScale equal to the texture
 * scale times the entity scale, and they refresh the body-part boxes.
 */
package com.alredor.entities.e2d.sprites;

import com.alredor.entities.KG2DEntity;
import com.alredor.entities.KGEntity;
import com.alredor.entities.collision.KGAxisAlignedBox;
import com.alredor.entities.collision.KGBody2D;
import com.alredor.entities.collision.KGBodyPart2D;
import com.alredor.entities.collision.KGCollisionEvent;
import com.alredor.entities.collision.KGCollisionHandler;
import com.alredor.entities.e2d.sprites.animations.Animation2D;
import com.alredor.kgengine.KGE;
import com.alredor.math.Vector2f;
import com.alredor.math.Vector3f;
import com.alredor.renderEngine.DisplayManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Sprite2D extends KG2DEntity implements Serializable{

	
	
	private static final long serialVersionUID = 4844566882428235057L;
	private boolean useLighting;
	private SpriteTexture texture;
	private String SpriteName;
	/**
	 * Copy of the scale passed to the first constructor, kept separate from the live scale that
	 * setScale overwrites; the one-argument constructor never sets it.
	 */
	private Vector3f originalScale;
	private List<Animation2D> animations;
	private Animation2D currentAnimation, targetAnimation;
	/**
	 * -1 means no animation is selected; SpriteRenderer then draws the base texture, and
	 * getCurrentAnimation must not be called.
	 */
	private int currentAnimationIndex;
	/**
	 * Set in update only while a live Solid bottom collider exists; its previous value decides
	 * whether a landing or escape event fires.
	 */
	private boolean grounded;
	private String customShader = "";
	/**
	 * False after construction; only the addDefaultBodyPart methods set it, and every event
	 * dispatch in update checks it.
	 */
	private boolean generatesPhysicsEvents;
	
	public String getCustomShader() {
		return customShader;
	}

	public void setCustomShader(String customShader) {
		this.customShader = customShader;
	}

	public boolean isGrounded()
	{
		return grounded;
	}
	
	private float angularVelocity;
	
	/**
	 * Pixels per unit of DisplayManager delta, applied through increasePosition in update.
	 */
	private Vector2f speed;

	
	public float getAngularVelocity() {
		return angularVelocity;
	}

	public void setAngularVelocity(float angularVelocity) {
		this.angularVelocity = angularVelocity;
	}

	
	public Sprite2D(String fileName, Vector3f position, Vector3f scale)
	{
		super();
		// Scale and position must exist before setScale and setPosition run, because those methods
		// write into the existing vectors rather than replacing them.
		this.scale = new Vector3f (1,1,1);
		
		SpriteName = fileName;
		
		this.position = new Vector3f (0,0,0);
		
		setPosition(new Vector3f(position.x, position.y, position.z));
		
		parentOffset = new Vector3f(position.x / DisplayManager.windowWidth * 2, position.y / DisplayManager.windowHeight * 2, position.z);
		setRotation(new Vector3f (0,0,0));
		originalScale = new Vector3f(scale.x,scale.y,scale.z);
		
		setEntityType(KGE.EntityType.Sprite2D);
		
		texture = new SpriteTexture(fileName);
				
		width = texture.getDimensions().x;
		height = texture.getDimensions().y;
		
		// renderScale must exist before setScale, which writes into it; body is still null at that
		// point, so setScale skips the body-part refresh.
		renderScale = new Vector3f (1,1,1);
		
		this.setScale(scale);
		
		renderScale.x = texture.getScale().x * scale.x;
		renderScale.y = texture.getScale().y * scale.y;
		
		animations = new ArrayList<Animation2D>();
		
		currentAnimationIndex = -1;
		currentAnimation = null;
		targetAnimation = null;
		
		angularVelocity = 0;
		
		speed = new Vector2f(0,0);
		children = new ArrayList<KGEntity>();
		
		color = new Vector3f (1,1,1);
		useAlphaBlending = false;
		alpha = 1.0f;
		
		// A stationary body is skipped by the collision block in update until setCollision changes
		// its type.
		setBody(new KGBody2D(KGBody2D.Collision2DType.None, KGBody2D.Body2DType.stationary, this));
		
		// Opens a band of about 10,000,000 around the start (for example x = 0.25 on an 800-wide
		// window gives 200 ± 10,000,000), so the clamps in update do not bind until narrower
		// limits are set.
		setMaxXPosition(getPosition().x * DisplayManager.windowWidth + 10000000);
		setMinXPosition(getPosition().x * DisplayManager.windowWidth - 10000000);

		setMaxYPosition(getPosition().y * DisplayManager.windowHeight + 10000000);
		setMinYPosition(getPosition().y * DisplayManager.windowHeight - 10000000);
		
		generatesPhysicsEvents = false;
		
	}
	
	/**
	 * Relies on the superclass constructor for position and scale; it sets no movement limits or
	 * originalScale, and renderScale comes from the texture scale alone.
	 */
	public Sprite2D(String fileName)
	{
		super(new Vector2f(0,0), new Vector2f(1,1));
		
		SpriteName = fileName;
		
		setEntityType(KGE.EntityType.Sprite2D);
		
		texture = new SpriteTexture(fileName);
		
		speed = new Vector2f (0,0);
		
		animations = new ArrayList<Animation2D>();
		
		currentAnimationIndex = -1;
		currentAnimation = null;
		targetAnimation = null;
		angularVelocity = 0;
		
		renderScale = new Vector3f (1,1,1);
		
		renderScale.x = texture.getScale().x;
		renderScale.y = texture.getScale().y;
		
		width = texture.getDimensions().x;
		height = texture.getDimensions().y;
		
		children = new ArrayList<KGEntity>();
		
		color = new Vector3f (1,1,1);
		useAlphaBlending = false;
		alpha = 1.0f;
		parentOffset = new Vector3f(0,0,0);
		
		setBody(new KGBody2D(KGBody2D.Collision2DType.None, KGBody2D.Body2DType.stationary, this));
		generatesPhysicsEvents = false;
		
	}

	public SpriteTexture getTexture() {
		return texture;
	}

	public boolean isUseLighting() {
		return useLighting;
	}

	public void setUseLighting(boolean useLighting) {
		this.useLighting = useLighting;
	}

	/**
	 * width and height become the size of one frame; for example, a 512x128 sheet with 4 columns
	 * and 1 row gives 128x128.
	 */
	public void setSpriteSheetDimensions(int cols, int rows)
	{
		texture.setFrameSheetCols(cols);
		texture.setFrameSheetRows(rows);
		
		width = texture.getDimensions().x / cols;
		height = texture.getDimensions().y / rows;
		
	}
	
	/**
	 * Takes pixel deltas: on an 800-wide window, dx = 40 adds 0.1 to x.
	 */
	public void increasePosition(float dx, float dy)
	{
		// x converts pixels to units with 2/width; y with vertPositionScaler/height, as setPosition does.
		getPosition().x += ((dx / DisplayManager.windowWidth) * 2); 
		getPosition().y += (dy / DisplayManager.windowHeight) * DisplayManager.vertPositionScaler; 
	}
	
	/**
	 * Pixel to normalized conversion, with z copied unchanged; for example, x = 400 on an 800-wide
	 * window stores 1.0.
	 */
	public void setPosition(Vector3f position)
	{
		super.getPosition().x = (position.x / DisplayManager.windowWidth) * 2;
		super.getPosition().y = (position.y / DisplayManager.windowHeight) * DisplayManager.vertPositionScaler;
		super.getPosition().z = position.z;
	}
	
	public void setPosition2D(Vector2f v2)
	{
		super.getPosition().x = (v2.x / DisplayManager.windowWidth) * 2;
		super.getPosition().y = (v2.y / DisplayManager.windowHeight) * DisplayManager.vertPositionScaler;
	}
	
	/**
	 * Returns a new vector, so changing the result does not move the sprite.
	 */
	public Vector3f getWorldPosition()
	{
		return new Vector3f(super.getPosition().x * DisplayManager.windowWidth /2, super.getPosition().y * DisplayManager.windowHeight / DisplayManager.vertPositionScaler, super.getPosition().z);
	}
	
	public Vector2f getWorldPosition2D()
	{
		return new Vector2f(super.getPosition().x * DisplayManager.windowWidth /2, super.getPosition().y * DisplayManager.windowHeight / DisplayManager.vertPositionScaler);
	}
	
	/**
	 * Flips by replacing the rotation vector with a 180-degree Y rotation, then recurses into
	 * Sprite2D children only; other child types keep their state.
	 */
	public void setFlipped (boolean flipped)
	{
		if (flipped == true)
		setRotation(new Vector3f(0,180,0));
		else
		setRotation(new Vector3f(0,0,0));
		this.flipped = flipped;
		
		for (KGEntity child : children)
		{
			if (child instanceof Sprite2D)
			{
				((Sprite2D)child).setFlipped(flipped);
			}
		}
		
	}
	
	public void addAnimation(Animation2D anim)
	{
		animations.add(anim);
	}
	
	/**
	 * Passing the animation that is already current does nothing, so it is not restarted.
	 */
	public void setCurrentAnimation(Animation2D anim) 
	{
		if (currentAnimation != anim)
		{
			// An animation that was never added yields -1 here; the index is stored anyway while
			// currentAnimation keeps running, so the renderer falls back to the base texture.
			currentAnimationIndex = animations.indexOf(anim);
			
			if (currentAnimationIndex >= 0)
			{
				if (currentAnimation != null)
					currentAnimation.stop();
				
				currentAnimation = anim;
			
				renderScale.x = anim.getTexture().getScale().x * getScale().x;
				renderScale.y = anim.getTexture().getScale().y * getScale().y;
				setSpriteSheetDimensions(anim.getCols(), anim.getRows());
				anim.start();
			}
		}
	}
	
	/**
	 * Reads by index rather than returning currentAnimation, so with index -1 the ArrayList
	 * throws; callers check getCurrentAnimationIndex() >= 0 first, as SpriteRenderer does.
	 */
	public Animation2D getCurrentAnimation()
	{
		return animations.get(currentAnimationIndex);
	}
	
	public int getCurrentAnimationIndex()
	{
		return currentAnimationIndex;
	}

	/**
	 * Changes only the index; it does not stop or start animations, nor adjust renderScale or the
	 * frame grid.
	 */
	public void setCurrentAnimationIndex(int currentAnimationIndex) {
		this.currentAnimationIndex = currentAnimationIndex;
	}
	
	public boolean isFlipped()
	{
		return flipped;
	}
	
	public void setWorldPositionY (float y)
	{
		getPosition().y = y / DisplayManager.windowHeight * DisplayManager.vertPositionScaler;
	}
	
	public void setWorldPositionX (float x)
	{
		getPosition().x = x / DisplayManager.windowWidth * 2;
	}
	
	/**
	 * The order is superclass update, rotation, movement, collision clamps, then child positions,
	 * so children follow this frame's final position.
	 */
	public void update()
	{
		super.update();
		
		this.setRotationZ(getRotationZ() + (getAngularVelocity() * DisplayManager.getDelta()));
				
		increasePosition(speed.x * DisplayManager.getDelta(), speed.y * DisplayManager.getDelta());
		
		// Limits are pixel values converted with the same factors as setPosition; a null or dead
		// collider skips its side entirely.
		if (body.getBodyType() == KGBody2D.Body2DType.dynamic)
		{
			if (bottomCollider != null)
				if (bottomCollider.isDead() == false)
					if (bottomCollider.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid && this.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid)
					{
						// For example, with minYPosition 300, a window height of 600 and a scaler
						// of 2, the floor is y = 1.0.
						if (getPosition().y <= minYPosition / DisplayManager.windowHeight * DisplayManager.vertPositionScaler)
						{
							getPosition().y = minYPosition / DisplayManager.windowHeight * DisplayManager.vertPositionScaler;
							// Fires ObjectStoppedBottom only on the frame the sprite lands,
							// because grounded is already true on later frames.
							if (this.grounded == false && generatesPhysicsEvents)
							{		
								KGCollisionEvent cd = new KGCollisionEvent();
								cd.collider1 = this;
								cd.collider2 = bottomCollider;
								cd.eventType = KGCollisionEvent.CollisionEventType.ObjectStoppedBottom;
								
								KGCollisionHandler.dispatchCollisionEvent(cd);
								
							}
							this.getSpeed().y = 0;
							grounded = true;
						}
						
						else
						{
							// ObjectEscapedBottom fires only on the transition out of grounded
							if (grounded == true && generatesPhysicsEvents)
							{
								
								KGCollisionEvent cd = new KGCollisionEvent();
								cd.collider1 = this;
								cd.collider2 = bottomCollider;
								cd.eventType = KGCollisionEvent.CollisionEventType.ObjectEscapedBottom;
								
								KGCollisionHandler.dispatchCollisionEvent(cd);
								
							}
							grounded = false;
							
						}
						
					}
					
			// Overlap events are not edge-triggered: they fire on every frame the sprite stays
			// past the limit.
			if (bottomOverlapper != null)
				if (bottomOverlapper.isDead() == false)
					if (bottomOverlapper.getBody().getCollisionType() == KGBody2D.Collision2DType.Overlap)
						if (getPosition().y <= minYOverlapPosition / DisplayManager.windowHeight * DisplayManager.vertPositionScaler)
							if (generatesPhysicsEvents)
							{
								KGCollisionEvent cd = new KGCollisionEvent();
								cd.collider1 = this;
								cd.collider2 = bottomOverlapper;
								cd.eventType = KGCollisionEvent.CollisionEventType.ObjectOverlappedBottom;
							
								KGCollisionHandler.dispatchCollisionEvent(cd);
							}
			
			// The top clamp zeroes the vertical speed but dispatches no event.
			if (topCollider != null)
				if (topCollider.isDead() == false)
					if (topCollider.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid && this.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid)
						if (getPosition().y >= maxYPosition / DisplayManager.windowHeight * DisplayManager.vertPositionScaler)
						{
							getPosition().y = maxYPosition / DisplayManager.windowHeight * DisplayManager.vertPositionScaler;
							this.getSpeed().y = 0;
						}
			
			
			if (topOverlapper != null)
				if (topOverlapper.isDead() == false)
					if (getPosition().y >= maxYOverlapPosition / DisplayManager.windowHeight * DisplayManager.vertPositionScaler)
						if (generatesPhysicsEvents)
						{
						KGCollisionEvent cd = new KGCollisionEvent();
						cd.collider1 = this;
						cd.collider2 = topOverlapper;
						cd.eventType = KGCollisionEvent.CollisionEventType.ObjectOverlappedTop;
					
						KGCollisionHandler.dispatchCollisionEvent(cd);
						}
					
			// ObjectStoppedRight, and ObjectStoppedLeft below, fire on every frame the sprite
			// stays clamped, unlike the bottom landing event.
			if (rightCollider != null)
				if (rightCollider.isDead() == false)
					if (rightCollider.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid && this.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid)
						if (getPosition().x >= maxXPosition / (DisplayManager.windowWidth / 2) )
						{
							getPosition().x = maxXPosition / (DisplayManager.windowWidth / 2);
							this.getSpeed().x = 0;
							if (generatesPhysicsEvents)
							{
								KGCollisionEvent cd = new KGCollisionEvent();
								cd.collider1 = this;
								cd.collider2 = rightCollider;
								cd.eventType = KGCollisionEvent.CollisionEventType.ObjectStoppedRight;
								
								KGCollisionHandler.dispatchCollisionEvent(cd);
							}
						}
					
			if (rightOverlapper != null)
				if (rightOverlapper.isDead() == false)
					if (getPosition().x >= maxXOverlapPosition / (DisplayManager.windowWidth / 2))
						if (generatesPhysicsEvents)
						{
							KGCollisionEvent cd = new KGCollisionEvent();
							cd.collider1 = this;
							cd.collider2 = rightOverlapper;
							cd.eventType = KGCollisionEvent.CollisionEventType.ObjectOverlappedRight;
					
							KGCollisionHandler.dispatchCollisionEvent(cd);
						}
			
			if (leftCollider != null)
				if (leftCollider.isDead() == false)
					if (leftCollider.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid && this.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid)
						if (getPosition().x <= minXPosition / (DisplayManager.windowWidth / 2))
						{
							getPosition().x = minXPosition / (DisplayManager.windowWidth / 2);
							
							if (leftCollider.getBody().getCollisionType() == KGBody2D.Collision2DType.Solid)
								this.getSpeed().x = 0;
							
							if (generatesPhysicsEvents)
							{
								KGCollisionEvent cd = new KGCollisionEvent();
								cd.collider1 = this;
								cd.collider2 = leftCollider;
								cd.eventType = KGCollisionEvent.CollisionEventType.ObjectStoppedLeft;
					
								KGCollisionHandler.dispatchCollisionEvent(cd);
							}
						}
			
			if (leftOverlapper != null)
				if (leftOverlapper.isDead() == false)
					if (getPosition().x <= minXOverlapPosition / (DisplayManager.windowWidth / 2))
						if (generatesPhysicsEvents)
						{
							KGCollisionEvent cd = new KGCollisionEvent();
							cd.collider1 = this;
							cd.collider2 = leftOverlapper;
							cd.eventType = KGCollisionEvent.CollisionEventType.ObjectOverlappedLeft;
					
							KGCollisionHandler.dispatchCollisionEvent(cd);
						}
			
		}
		
		updateChildPositions();
		// Debug shapes are drawn relative to the current scene's 2D camera.
		if (KGE.isShowDebug())
		for(int i = 0; i < this.getBody().getBodyParts().size(); i++)
			this.getBody().getBodyParts().get(i).showDebug(getPosition().x - KGE.getCurrentScene().getCamera2D().getPosition().x, getPosition().y - KGE.getCurrentScene().getCamera2D().getPosition().y);
	}

	public Vector2f getSpeed() {
		return speed;
	}

	/**
	 * Stores the caller's vector itself, so update, the clamps and setSpeed(x, y) all mutate that
	 * shared object.
	 */
	public void setSpeed(Vector2f speed) {
		this.speed = speed;
	}
	
	public void setSpeed(float x, float y)
	{
		this.speed.x = x;
		this.speed.y = y;
	}
	
	@Override
	public void addChild(KGEntity entity)
	{
		children.add(entity);
	}

	public boolean isUseAlphaBlending() {
		return useAlphaBlending;
	}

	public void setUseAlphaBlending(boolean useAlphaBlending) {
		this.useAlphaBlending = useAlphaBlending;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	/**
	 * None only unregisters the sprite from KGE and leaves the body type as it was; any other type
	 * sets the body and registers it.
	 */
	public void setCollision(KGBody2D.Collision2DType _collisionType, KGBody2D.Body2DType _bodyType)
	{
		if (_collisionType == KGBody2D.Collision2DType.None)
			KGE.removeCollider(this);
		else
		{	
			this.getBody().setBodyType(_collisionType, _bodyType);
			KGE.addCollider(this);
		}
	}
	
	/**
	 * Converts the caller's origin vector in place, dividing by half the window size, and scales
	 * the radius by half the window height; for example, x = 40 on an 800-wide window becomes 0.1.
	 */
	public void addBodyPart(Vector2f origin, float radius)
	{
		origin.x /= (float)DisplayManager.windowWidth / 2;
		origin.y /= (float)DisplayManager.windowHeight / 2;
		
		KGBodyPart2D part = new KGBodyPart2D(origin, radius / ( DisplayManager.windowHeight /2.0f), this);
		
		this.getBody().addBodyPart(part);
		
		
		
	}
	
	/**
	 * The box spans the current width and height centred on the sprite, so call
	 * setSpriteSheetDimensions first if the box should match a single frame.
	 */
	public void addDefaultBodyPart(boolean generatePhysicsEvents)
	{
		Vector2f min = new Vector2f(-width / 2, -height /2);
		Vector2f max = new Vector2f(width / 2, height /2);
		
		KGAxisAlignedBox box = new KGAxisAlignedBox(min, max, this);
		
		KGBodyPart2D part = new KGBodyPart2D(box, this);
		
		this.getBody().addBodyPart(part);
		generatesPhysicsEvents = generatePhysicsEvents;
		
		
	}
	
	public void addDefaultBodyPartWithAutoStep (float AutoStepHeight, boolean generatePhysicsEvent)
	{
		Vector2f min = new Vector2f(-width / 2, -height /2);
		Vector2f max = new Vector2f(width / 2, height /2);
		
		KGAxisAlignedBox box = new KGAxisAlignedBox(min, max, AutoStepHeight, this);
		
		KGBodyPart2D part = new KGBodyPart2D(box, this);
		
		this.getBody().addBodyPart(part);
		
		generatesPhysicsEvents = generatePhysicsEvent;
	}
	
	public String getSpriteName() {
		return SpriteName;
	}

	public void setSpriteName(String spriteName) {
		SpriteName = spriteName;
	}
	
	/**
	 * Uses the base texture's scale, so after setCurrentAnimation this replaces the
	 * animation-based renderScale; the null check covers the constructor call made before setBody.
	 */
	public void setScale (Vector3f scale)
	{
		getScale().x = scale.x;
		getScale().y = scale.y;
		getScale().z = scale.z;
		
		renderScale.x = texture.getScale().x* scale.x;
		renderScale.y = texture.getScale().y * scale.y;
		
		if (body != null)
			for (KGBodyPart2D part : body.getBodyParts())
				part.getBox().updateScaledValues();
		
	}
	
	/**
	 * Leaves scale.z unchanged, as does the float overload below.
	 */
	public void setScale (Vector2f scale)
	{
		getScale().x = scale.x;
		getScale().y = scale.y;
				
		renderScale.x = texture.getScale().x* scale.x;
		renderScale.y = texture.getScale().y * scale.y;
		
		if (body != null)
			for (KGBodyPart2D part : body.getBodyParts())
				part.getBox().updateScaledValues();
		
	}
	
	public void setScale (float x, float y)
	{
		getScale().x = x;
		getScale().y = y;
				
		renderScale.x = texture.getScale().x* x;
		renderScale.y = texture.getScale().y * y;
		
		if (body != null)
			for (KGBodyPart2D part : body.getBodyParts())
				part.getBox().updateScaledValues();
		
	}
	
	/**
	 * Places the texture's top-left corner at the origin; for example, a 2000x1000 map is centred
	 * at (1000, -500) pixels.
	 */
	public void setAsBackgroundMap()
	{
		setPosition(new Vector3f(texture.getDimensions().x / 2, -texture.getDimensions().y / 2, getPosition().z));
	}
	
	

	
	
}
