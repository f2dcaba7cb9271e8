/*
 * Fixed stats for one kind of enemy: speed per unit of game time, starting health, money paid on a
 * kill, player health lost when it reaches the target, and its texture row.
 */
package com.taltanor.ld36.enemy;

public class EnemyType {

	/**
	 * SPEEDY is twice as fast as BOB, and CLUB is slower with triple the health.
	 */
	public static final EnemyType BOB = new EnemyType(0.05F, 5, 2, 1, 0);
	public static final EnemyType CLUB = new EnemyType(0.04F, 15, 2, 1, 1);
	public static final EnemyType SPEEDY = new EnemyType(0.1F, 8, 4, 3, 2);

	private final float speed;
	private final float maxHealth;
	private final int reward;
	private final int damage;
	private final int textureRow;

	public EnemyType(float speed, float maxHealth, int reward, int damage, int textureRow) {
		this.speed = speed;
		this.maxHealth = maxHealth;
		this.reward = reward;
		this.damage = damage;
		this.textureRow = textureRow;
	}

	public float getSpeed() {
		return speed;
	}

	public float getMaximumHealth() {
		return maxHealth;
	}

	public int getReward() {
		return reward;
	}

	public int getDamage() {
		return damage;
	}

	public int getTextureRow() {
		return textureRow;
	}
}
