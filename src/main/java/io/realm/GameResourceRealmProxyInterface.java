/*
 * Realm accessor pairs for the idx, game and filename fields of a game resource record.
 */
package io.realm;

public interface GameResourceRealmProxyInterface {
  public int realmGet$idx();
  public void realmSet$idx(int value);
  public int realmGet$game();
  public void realmSet$game(int value);
  public String realmGet$filename();
  public void realmSet$filename(String value);
}
