/*
 * Realm accessor pairs for a product record. Each field has a realmGet$ and a realmSet$ method:
 * idx, price, themeCode, name with a name_en variant, and the store and myWorld placement numbers,
 * including myWorldZIndex.
 */
package io.realm;

public interface ProductRealmProxyInterface {
  public int realmGet$idx();
  public void realmSet$idx(int value);
  public int realmGet$price();
  public void realmSet$price(int value);
  public int realmGet$themeCode();
  public void realmSet$themeCode(int value);
  public String realmGet$name();
  public void realmSet$name(String value);
  public String realmGet$name_en();
  public void realmSet$name_en(String value);
  public int realmGet$storePage();
  public void realmSet$storePage(int value);
  public int realmGet$storeIndex();
  public void realmSet$storeIndex(int value);
  public int realmGet$myWorldPage();
  public void realmSet$myWorldPage(int value);
  public int realmGet$myWorldIndex();
  public void realmSet$myWorldIndex(int value);
  public int realmGet$myWorldZIndex();
  public void realmSet$myWorldZIndex(int value);
}
