/*
 * Stand-in for the UC game SDK (a sign-in and billing service): the event receiver that the game
 * subclasses with @Subscribe methods.
 */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
