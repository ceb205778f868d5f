/*
 * Receives each event passed to KGCollisionHandler.dispatchCollisionEvent, in the order the
 * listeners were added.
 */
package com.alredor.entities.collision;

public interface KGCollisionListener {

	void OnCollisionEvent(KGCollisionEvent event);

}
