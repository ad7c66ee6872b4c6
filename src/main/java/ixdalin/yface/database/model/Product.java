/*
 * Realm-stored shop item that also maps itself to drawable resources. Builder fills the private
 * fields, and the getters read them back. The theme is stored as its raw integer, and getTheme
 * converts it back through Theme.fromRawValue. getName picks the Korean or English name according
 * to the app's language at call time. Image names are built from a theme prefix, a page and an
 * index, then turned into resource ids by YFaceApp.getDrawableResIdFromName.
 */
package ixdalin.yface.database.model;

import io.realm.RealmObject;

import ixdalin.yface.YFaceApp;
import ixdalin.yface.main.activity.StoreActivity;
import ixdalin.yface.util.Theme;

public class Product extends RealmObject {

    private int idx;
    /**
     * The theme is kept as its raw integer, and getTheme and setTheme do the conversion.
     */
    private int themeCode;
    private String name;
    private String name_en;
    private int price;
    private int storePage;
    private int storeIndex;
    private int myWorldPage;
    private int myWorldIndex;
    /**
     * Set to -1 by the nine-argument Builder constructor, which takes no z-index.
     */
    private int myWorldZIndex;

    public int getIdx() {
        return idx;
    }

    public Theme getTheme() {
        return Theme.fromRawValue(themeCode);
    }

    public void setTheme(Theme theme) {
        this.themeCode = theme.getRawValue();
    }

    /**
     * Reads the language setting on each call, so the returned name follows any change to that
     * setting.
     */
    public String getName() {
        return YFaceApp.isUsingKoreanLanguage() ? name : name_en;
    }

    public int getPrice() {
        return price;
    }

    public int getStorePage() {
        return storePage;
    }

    public int getStoreIndex() {
        return storeIndex;
    }

    public int getMyWorldPage() {
        return myWorldPage;
    }

    public int getMyWorldIndex() {
        return myWorldIndex;
    }

    public int getMyWorldZIndex() {
        return myWorldZIndex;
    }

    /**
     * Builds a name such as princess_shop_2_5 for page 2, index 5 of a PRINCESS product, and
     * appends _sold or _disabled for those two statuses; any other status leaves the name without
     * a suffix.
     */
    public int getStoreItemResId(StoreActivity.Status status) {
        String resourceName = getThemePrefix(getTheme()) + "_shop_" + storePage + "_" + storeIndex;
        switch (status) {
            case SOLD:
                resourceName += "_sold";
                break;
            case DISABLED:
                resourceName += "_disabled";
                break;
        }
        return YFaceApp.getDrawableResIdFromName(resourceName);
    }

    public int getMyWorldItemResId() {
        // For a ROBOT product on my-world page 1, index 3, this resolves the name
        // robot_myworld_1_3.
        return YFaceApp.getDrawableResIdFromName(getThemePrefix(getTheme()) + "_myworld_" + myWorldPage + "_" + myWorldIndex);
    }

    /**
     * A theme outside the four listed cases gives an empty prefix, so the built names then start
     * with an underscore.
     */
    private String getThemePrefix(Theme theme) {
        String prefix = "";
        switch (theme) {
            case PRINCESS:
                prefix = "princess";
                break;
            case ROBOT:
                prefix = "robot";
                break;
            case DINOSAUR:
                prefix = "dino";
                break;
            case WORLD:
                prefix = "world";
                break;
        }
        return prefix;
    }

    public static class Builder {

        private int idx;
        private Theme theme;
        private String name;
        private String name_en;
        private int price;
        private int storePage;
        private int storeIndex;
        private int myWorldPage;
        private int myWorldIndex;
        private int myWorldZIndex;

        public Builder(int idx, Theme theme, String name, String name_en, int price,
                       int storePage, int storeIndex, int myWorldPage, int myWorldIndex) {
            // Delegates to the full constructor with myWorldZIndex set to -1.
            this(idx, theme, name, name_en, price, storePage, storeIndex, myWorldPage, myWorldIndex, -1);
        }

        public Builder(int idx, Theme theme, String name, String name_en, int price,
                       int storePage, int storeIndex, int myWorldPage, int myWorldIndex, int myWorldZIndex) {
            this.idx = idx;
            this.theme = theme;
            this.name = name;
            this.name_en = name_en;
            this.price = price;
            this.storePage = storePage;
            this.storeIndex = storeIndex;
            this.myWorldPage = myWorldPage;
            this.myWorldIndex = myWorldIndex;
            this.myWorldZIndex = myWorldZIndex;
        }

        public Product build() {
            Product product = new Product();
            product.idx = idx;
            // Goes through setTheme so the theme is stored as its raw integer; a null theme makes
            // getRawValue throw.
            product.setTheme(theme);
            product.name = name;
            product.name_en = name_en;
            product.price = price;
            product.storePage = storePage;
            product.storeIndex = storeIndex;
            product.myWorldPage = myWorldPage;
            product.myWorldIndex = myWorldIndex;
            product.myWorldZIndex = myWorldZIndex;
            return product;
        }

    }

}
