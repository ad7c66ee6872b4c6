/*
 * Carries a theme as its raw integer code, read from the Theme given.
 */
package ixdalin.yface.api.dto;

import ixdalin.yface.util.Theme;

public class SelectThemeDto {

    public int theme;

    public SelectThemeDto(Theme theme) {
        this.theme = theme.getRawValue();
    }

}
