// Stand-in for the Paper API (not served by the registries): an entity with health and a velocity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public abstract class LivingEntity extends Entity {

    private double health = 20;
    private Vector velocity = new Vector(0, 0, 0);

    protected LivingEntity(Location location) {
        super(location);
    }

    public double getHealth() {
        return health;
    }

    public void damage(double amount) {
        health = Math.max(0, health - amount);
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}
