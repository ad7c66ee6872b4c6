/*
 * Holds only the raw integer code of a given theme.
 */
package ixdalin.yface.api.dto;

import ixdalin.yface.util.Theme;

public class ProductDto {

    public int theme;

    public ProductDto(Theme theme) {
        this.theme = theme.getRawValue();
    }

}
