package ixdalin.yface.util;

import ixdalin.yface.R;
import ixdalin.yface.YFaceApp;

/**
 * 각 테마 별 데이터를 관리하는 열거형
 */
public enum Theme {
    // 1: 공룡, 2: 공주, 3: 세계, 4: 로봇
    DINOSAUR(1),
    /**
     * The raw values are what callers persist or pass around; fromRawValue maps them back, so they
     * must stay unique.
     */
    PRINCESS(2),
    WORLD(3),
    ROBOT(4);

    /**
     * Integer form of the theme, set once by the constructor and never changed.
     */
    private int rawValue;

    /**
     * 생성자
     *
     * @param rawValue 해당 테마의 정수값
     */
    private Theme(int rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * 정수값을 기반으로 Theme 을 반환한다.
     *
     * @param rawValue 테마의 정수값
     * @return 해당하는 Theme. 발견되지 않으면 null.
     */
    public static Theme fromRawValue(int rawValue) {
        // Linear search over the four constants; an unknown value such as 0 or 5 yields null, so
        // callers must handle null.
        for (Theme theme : values()) {
            if (theme.rawValue == rawValue)
                return theme;
        }

        return null;
    }

    /**
     * 해당 테마의 정수값을 반환한다.
     *
     * @return 해당 테마의 정수값
     */
    public int getRawValue() {
        return rawValue;
    }

    /**
     * 해당 테마의 이름을 반환한다.
     *
     * @return 해당 테마 이름
     */
    public String getName() {
        // Resolved through the global context each call, so the name follows the current locale.
        switch (this) {
            case DINOSAUR:
                return YFaceApp.getGlobalContext().getString(R.string.theme_dinosaur);
            case PRINCESS:
                return YFaceApp.getGlobalContext().getString(R.string.theme_princess);
            case WORLD:
                return YFaceApp.getGlobalContext().getString(R.string.theme_world);
            case ROBOT:
                return YFaceApp.getGlobalContext().getString(R.string.theme_robot);
            default:
                // Unreachable with the current four constants; kept for constants added without a
                // case.
                return "";

        }
    }

    /**
     * 배경음악 리소스 id를 반환한다.
     *
     * @return 배경음악의 리소스 id
     */
    public int getMainBGMResId() {
        // Each getter below maps the four themes one to one; a new constant without its own case
        // falls to the default of 0, which is not a valid resource id.
        switch (this) {
            case DINOSAUR:
                return R.raw.bgm_dino;
            case PRINCESS:
                return R.raw.bgm_princess;
            case WORLD:
                return R.raw.bgm_world;
            case ROBOT:
                return R.raw.bgm_robot;
            default:
                // 0 means no resource; callers must not pass it to a resource lookup.
                return 0;
        }
    }

    /**
     * 해당 테마 메인 배경의 이미지 리소스 Id를 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getMainBackgroundResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.dino_main_bg;
            case PRINCESS:
                return R.drawable.princess_main_bg;
            case WORLD:
                return R.drawable.world_main_bg;
            case ROBOT:
                return R.drawable.robot_main_bg;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 메인 화면에서 프로파일의 이미지 리소스 id를 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getMainProfileBackgroundResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.dino_profile_wrapper;
            case PRINCESS:
                return R.drawable.princess_profile_wrapper;
            case WORLD:
                return R.drawable.world_profile_wrapper;
            case ROBOT:
                return R.drawable.robot_profile_wrapper;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 메인 화면에서 왼쪽 사이드바 배경 이미지 리소스 Id를 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getMainLeftSideBarBackgroundResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.dino_left_side_bar_bg;
            case PRINCESS:
                return R.drawable.princess_left_side_bar_bg;
            case WORLD:
                return R.drawable.world_left_side_bar_bg;
            case ROBOT:
                return R.drawable.robot_left_side_bar_bg;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 메인 화면에서 오른쪽 사이드바 배경 이미지 리소스 Id를 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getMainRightSideBarBackgroundResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.dino_right_side_bar_bg;
            case PRINCESS:
                return R.drawable.princess_right_side_bar_bg;
            case WORLD:
                return R.drawable.world_right_side_bar_bg;
            case ROBOT:
                return R.drawable.robot_right_side_bar_bg;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 메인 화면의 사용자 타이틀 배경을 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getMainUserTitleBackgroundResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.roundrect_sel_green_2;
            case PRINCESS:
                return R.drawable.roundrect_sel_red_2;
            case WORLD:
                return R.drawable.roundrect_sel_yellow_2;
            case ROBOT:
                return R.drawable.roundrect_sel_blue_2;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 메인 화면의 사용자 닉네임 배경을 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getMainNicknameBackgroundResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.roundrect_green_3;
            case PRINCESS:
                return R.drawable.roundrect_red_3;
            case WORLD:
                return R.drawable.roundrect_yellow_3;
            case ROBOT:
                return R.drawable.roundrect_blue_3;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 출석부 배경 이미지의 리소스 Id를 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getAttendanceBackgroundResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.dino_attend_bg;
            case PRINCESS:
                return R.drawable.princess_attend_bg;
            case WORLD:
                return R.drawable.world_attend_bg;
            case ROBOT:
                return R.drawable.robot_attend_bg;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 출석부 점 이미지의 리소스 Id를 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getAttendanceIndicatorImageResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.dino_attend_indicator;
            case PRINCESS:
                return R.drawable.princess_attend_indicator;
            case WORLD:
                return R.drawable.world_attend_indicator;
            case ROBOT:
                return R.drawable.robot_attend_indicator;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 출석부 선택된 점 이미지의 리소스 Id를 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getAttendanceSelectedIndicatorImageResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.dino_attend_indicator_sel;
            case PRINCESS:
                return R.drawable.princess_attend_indicator_sel;
            case WORLD:
                return R.drawable.world_attend_indicator_sel;
            case ROBOT:
                return R.drawable.robot_attend_indicator_sel;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 마이 월드의 단계 배경 리소스 Id를 반환한다.
     *
     * @param level 단계값
     * @return 해당 이미지 리소스 Id
     */
    public int getMyWorldBackgroundResId(int level) {
        // Valid levels run from 0 to 4 and map to image files numbered 1 to 5; for example level 2
        // picks the third background.
        switch (this) {
            case DINOSAUR:
                // Any level outside 0 to 4 ends at a return of 0.
                switch (level) {
                    case 0:
                        return R.drawable.dino_myworld_1_bg;
                    case 1:
                        return R.drawable.dino_myworld_2_bg;
                    case 2:
                        return R.drawable.dino_myworld_3_bg;
                    case 3:
                        return R.drawable.dino_myworld_4_bg;
                    case 4:
                        return R.drawable.dino_myworld_5_bg;
                    default:
                        break;
                }
                break;
            case PRINCESS:
                switch (level) {
                    case 0:
                        return R.drawable.princess_myworld_1_bg;
                    case 1:
                        return R.drawable.princess_myworld_2_bg;
                    case 2:
                        return R.drawable.princess_myworld_3_bg;
                    case 3:
                        return R.drawable.princess_myworld_4_bg;
                    case 4:
                        return R.drawable.princess_myworld_5_bg;
                    default:
                        break;
                }
            case WORLD:
                switch (level) {
                    case 0:
                        return R.drawable.world_myworld_1_bg;
                    case 1:
                        return R.drawable.world_myworld_2_bg;
                    case 2:
                        return R.drawable.world_myworld_3_bg;
                    case 3:
                        return R.drawable.world_myworld_4_bg;
                    case 4:
                        return R.drawable.world_myworld_5_bg;
                    default:
                        break;
                }
            case ROBOT:
                switch (level) {
                    case 0:
                        return R.drawable.robot_myworld_1_bg;
                    case 1:
                        return R.drawable.robot_myworld_2_bg;
                    case 2:
                        return R.drawable.robot_myworld_3_bg;
                    case 3:
                        return R.drawable.robot_myworld_4_bg;
                    case 4:
                        return R.drawable.robot_myworld_5_bg;
                    default:
                        break;
                }
            default:
                return 0;
        }
        // Reached when the DINOSAUR inner switch does not match and breaks out.
        return 0;
    }

    /**
     * 해당 테마 상점의 이름을 반환한다.
     *
     * @return 테마 상점의 이름
     */
    public String getStoreName() {
        // Store names come from string resources and so follow the current locale.
        switch (this) {
            case DINOSAUR:
                return YFaceApp.getGlobalContext().getString(R.string.theme_dinosaur_store);
            case PRINCESS:
                return YFaceApp.getGlobalContext().getString(R.string.theme_princess_store);
            case WORLD:
                return YFaceApp.getGlobalContext().getString(R.string.theme_world_store);
            case ROBOT:
                return YFaceApp.getGlobalContext().getString(R.string.theme_robot_store);
            default:
                return "";
        }
    }

    /**
     * 해당 테마 상점 배경 이미지의 리소스 Id를 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getStoreBackgroundResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.dino_shop_bg;
            case PRINCESS:
                return R.drawable.princess_shop_bg;
            case WORLD:
                return R.drawable.world_shop_bg;
            case ROBOT:
                return R.drawable.robot_shop_bg;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 상점의 제목 글자색 리소스 Id를 반환한다.
     *
     * @return 해당 글자색 리소스 Id
     */
    public int getStoreTitleColorResId() {
        // DINOSAUR and ROBOT share one color, PRINCESS and WORLD share another.
        switch (this) {
            case DINOSAUR:
            case ROBOT:
                return R.color.white;
            case PRINCESS:
            case WORLD:
                return R.color.dark_blue_1;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 상점의 레벨 글자색 리소스 Id를 반환한다.
     *
     * @return 해당 글자색 리소스 Id
     */
    public int getStoreLevelColorResId() {
        // DINOSAUR and ROBOT share one level color; the other two have their own.
        switch (this) {
            case DINOSAUR:
            case ROBOT:
                return R.color.yellow_4;
            case PRINCESS:
                return R.color.red_4;
            case WORLD:
                return R.color.yellow_5;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 상점의 점 이미지의 리소스 Id를 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getStoreIndicatorImageResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.dino_shop_navigation_bullet;
            case PRINCESS:
                return R.drawable.princess_shop_navigation_bullet;
            case WORLD:
                return R.drawable.world_shop_navigation_bullet;
            case ROBOT:
                return R.drawable.robot_shop_navigation_bullet;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마 상점의 선택된 점 이미지의 리소스 Id를 반환한다.
     *
     * @return 해당 이미지 리소스 Id
     */
    public int getStoreSelectedIndicatorImageResId() {
        switch (this) {
            case DINOSAUR:
                return R.drawable.dino_shop_navigation_bullet_sel;
            case PRINCESS:
                return R.drawable.princess_shop_navigation_bullet_sel;
            case WORLD:
                return R.drawable.world_shop_navigation_bullet_sel;
            case ROBOT:
                return R.drawable.robot_shop_navigation_bullet_sel;
            default:
                return 0;
        }
    }

    /**
     * 해당 테마의 각 레벨의 타이틀 이미지 리소스 Id를 반환한다.
     *
     * @param userTitle Title 열거형
     * @return 해당 이미지 리소스 Id
     */
    public int getStoreUserTitleImageResId(UserTitle userTitle) {
        // Each theme has one image per UserTitle; a title without a case here ends at a return of
        // 0.
        switch (this) {
            case DINOSAUR:
                switch (userTitle) {
                    case NOVICE:
                        return R.drawable.dino_shop_title_novice;
                    case VETERAN:
                        return R.drawable.dino_shop_title_veteran;
                    case PROFESSIONAL:
                        return R.drawable.dino_shop_title_professional;
                    case MASTER:
                        return R.drawable.dino_shop_title_master;
                    case GRAND_MASTER:
                        return R.drawable.dino_shop_title_grand_master;
                    default:
                        break;
                }
                break;
            case PRINCESS:
                switch (userTitle) {
                    case NOVICE:
                        return R.drawable.princess_shop_title_novice;
                    case VETERAN:
                        return R.drawable.princess_shop_title_veteran;
                    case PROFESSIONAL:
                        return R.drawable.princess_shop_title_professional;
                    case MASTER:
                        return R.drawable.princess_shop_title_master;
                    case GRAND_MASTER:
                        return R.drawable.princess_shop_title_grand_master;
                    default:
                        break;
                }
            case WORLD:
                switch (userTitle) {
                    case NOVICE:
                        return R.drawable.world_shop_title_novice;
                    case VETERAN:
                        return R.drawable.world_shop_title_veteran;
                    case PROFESSIONAL:
                        return R.drawable.world_shop_title_professional;
                    case MASTER:
                        return R.drawable.world_shop_title_master;
                    case GRAND_MASTER:
                        return R.drawable.world_shop_title_grand_master;
                    default:
                        break;
                }
            case ROBOT:
                switch (userTitle) {
                    case NOVICE:
                        return R.drawable.robot_shop_title_novice;
                    case VETERAN:
                        return R.drawable.robot_shop_title_veteran;
                    case PROFESSIONAL:
                        return R.drawable.robot_shop_title_professional;
                    case MASTER:
                        return R.drawable.robot_shop_title_master;
                    case GRAND_MASTER:
                        return R.drawable.robot_shop_title_grand_master;
                    default:
                        break;
                }
            default:
                return 0;
        }
        // Reached when the DINOSAUR inner switch does not match and breaks out.
        return 0;
    }

    /**
     * 각 레벨의 공주 캐릭터 이미지 리소스 Id를 반환한다.
     *
     * @param level 레벨
     * @return 해당 이미지 리소스 Id
     */
    public int getMyWorldPrincessCharacterResId(int level) {
        // Independent of the theme it is called on; levels 0 to 4 map to character images numbered
        // 1 to 5, anything else to 0.
        switch (level) {
            case 0:
                return R.drawable.princess_myworld_1_character;
            case 1:
                return R.drawable.princess_myworld_2_character;
            case 2:
                return R.drawable.princess_myworld_3_character;
            case 3:
                return R.drawable.princess_myworld_4_character;
            case 4:
                return R.drawable.princess_myworld_5_character;
            default:
                return 0;
        }
    }
}
