package ixdalin.yface.database.seed;

import io.realm.Realm;

import ixdalin.yface.database.model.GameResource;
import ixdalin.yface.util.Game;

/**
 * Seeds one GameResource row per image file name. Each row gets a sequential id, a Game value and
 * the file name. The class is package-private, so only code in this seed package can reach it.
 */
class GameResourceSeedData extends RealmSeedData {
    /**
     * Writes every FRIEND resource into the given Realm, one insertOrUpdate per file name. Realm
     * only accepts writes inside a write transaction, and this method does not open one, so the
     * caller must begin the transaction before the call and commit or cancel it afterwards. If a
     * call throws partway, the rows already written stay in the open transaction. Whether they
     * persist depends on the caller's commit or cancel.
     */
    private void makeFriendGameResources(Realm realm) {
        // The first id is 747, and every insert consumes the next value through id++. A row's id
        // is therefore 747 plus its position in this list. The method writes 650 rows with ids 747
        // to 1396, and 1397 is the first value it leaves unused. Inserting, deleting or moving a
        // single line shifts the id of every later row by one, so a file name can end up under a
        // different id than on an earlier run.
        int id = 747;
        // Every row written by this method carries Game.FRIEND. The value sits in each builder
        // call rather than once per row set, so a block copied into another seed method still
        // passes FRIEND until this local is changed there.
        Game game = Game.FRIEND;

        // The un-suffixed names for 1 to 9 are zero-padded (fm01 to fm09), but their suffixed
        // variants further down use fm1 to fm9. Code that builds a name from a number needs both
        // forms. The padding also keeps these ten in numeric order under byte sorting. They take
        // ids 747 to 756, so a04_fm01.png is 747 and a04_fm10.png is 756.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm01.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm02.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm03.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm04.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm05.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm06.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm07.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm08.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm09.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10.png").build());

        // Every number from 1 to 25 has twelve variants in three sets, _e, _el and _l, always in
        // that order because "e" < "el" < "l". Each set holds _1, _2, _m1 and _m2 in that order,
        // since '1' < '2' < 'm'. The fm10 variants take 757 to 768.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_l_m2.png").build());

        // Here the thirteen-row pattern begins: the un-suffixed image comes first, because '.'
        // sorts before '_', and its twelve variants follow. fm11 takes 769 to 781, with the
        // un-suffixed image at 769, _e at 770 to 773, _el at 774 to 777 and _l at 778 to 781.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_l_m2.png").build());

        // fm12 takes 782 to 794. The un-suffixed image is at 782, _e at 783 to 786, _el at 787 to
        // 790 and _l at 791 to 794.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_l_m2.png").build());

        // fm13 takes 795 to 807, with the un-suffixed image at 795, _e starting at 796, _el at 800
        // and _l at 804.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_l_m2.png").build());

        // fm14 takes 808 to 820. Each thirteen-row number starts 13 after the previous one (795 +
        // 13 = 808).
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_l_m2.png").build());

        // fm15 takes 821 to 833, with the un-suffixed image at 821 and the last variant, _l_m2, at
        // 833.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_l_m2.png").build());

        // fm16 takes 834 to 846, with _e at 835 to 838, _el at 839 to 842 and _l at 843 to 846.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_l_m2.png").build());

        // fm17 takes 847 to 859, with the un-suffixed image at 847.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_l_m2.png").build());

        // fm18 takes 860 to 872, with the un-suffixed image at 860 and _l_m2 at 872.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_l_m2.png").build());

        // fm19 takes 873 to 885. It is the last number before the number 1 variants, since "fm19"
        // < "fm1_" in byte order.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_l_m2.png").build());

        // The variants for number 1 sit here, after fm19 and before fm20, because the whole list
        // follows byte-wise order of the file names. '9' (0x39) sorts before '_' (0x5F), so
        // "a04_fm19" precedes "a04_fm1_", and "a04_fm1_" precedes "a04_fm20". A new name must go
        // where byte order puts it, or every id after the insertion point moves. These twelve take
        // ids 886 to 897.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_l_m2.png").build());

        // fm20 takes 898 to 910. It follows the twelve number 1 variants, so it starts at 886 + 12
        // = 898.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_l_m2.png").build());

        // fm21 takes 911 to 923, with the un-suffixed image at 911.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_l_m2.png").build());

        // fm22 takes 924 to 936, with _e at 925 to 928, _el at 929 to 932 and _l at 933 to 936.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_l_m2.png").build());

        // fm23 takes 937 to 949.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_l_m2.png").build());

        // fm24 takes 950 to 962, with the un-suffixed image at 950.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_l_m2.png").build());

        // fm25 takes 963 to 975. It is the highest number in the set, and the variant-only runs
        // for 2 to 9 follow it.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_l_m2.png").build());

        // Numbers 2 to 9 have only their twelve variants here, because their un-suffixed images
        // are the zero-padded names at the top. They come after fm25 since '5' sorts before '_'.
        // fm2 takes 976 to 987, with _e at 976 to 979, _el at 980 to 983 and _l at 984 to 987.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_l_m2.png").build());

        // fm3 variants take 988 to 999. Each variant-only number advances the id by 12.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_l_m2.png").build());

        // fm4 variants take 1000 to 1011.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_l_m2.png").build());

        // fm5 variants take 1012 to 1023.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_l_m2.png").build());

        // fm6 variants take 1024 to 1035.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_l_m2.png").build());

        // fm7 variants take 1036 to 1047.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_l_m2.png").build());

        // fm8 variants take 1048 to 1059.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_l_m2.png").build());

        // fm9 variants take 1060 to 1071. This is the last fm row, and the m names start at 1072.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_l_m2.png").build());

        // The m names sort after every fm name because 'f' (0x66) comes before 'm' (0x6D). This
        // half repeats the fm layout exactly, so each m row's id is its fm counterpart's id plus
        // 325. For example, a04_m01.png is 1072, which is 747 + 325. These ten un-suffixed names
        // take 1072 to 1081.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m01.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m02.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m03.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m04.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m05.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m06.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m07.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m08.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m09.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10.png").build());

        // The m10 variants take 1082 to 1093, mirroring fm10's 757 to 768.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_l_m2.png").build());

        // m11 takes 1094 to 1106 and starts the thirteen-row pattern, matching fm11 at 769 plus
        // 325.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_l_m2.png").build());

        // m12 takes 1107 to 1119.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_l_m2.png").build());

        // m13 takes 1120 to 1132.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_l_m2.png").build());

        // m14 takes 1133 to 1145.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_l_m2.png").build());

        // m15 takes 1146 to 1158.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_l_m2.png").build());

        // m16 takes 1159 to 1171.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_l_m2.png").build());

        // m17 takes 1172 to 1184.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_l_m2.png").build());

        // m18 takes 1185 to 1197.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_l_m2.png").build());

        // m19 takes 1198 to 1210.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_l_m2.png").build());

        // The number 1 variants for m come here for the same byte-order reason as fm1: "m19" <
        // "m1_" < "m20". They take 1211 to 1222.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_l_m2.png").build());

        // m20 takes 1223 to 1235.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_l_m2.png").build());

        // m21 takes 1236 to 1248.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_l_m2.png").build());

        // m22 takes 1249 to 1261.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_l_m2.png").build());

        // m23 takes 1262 to 1274.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_l_m2.png").build());

        // m24 takes 1275 to 1287.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_l_m2.png").build());

        // m25 takes 1288 to 1300.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_l_m2.png").build());

        // m2 variants take 1301 to 1312. The un-suffixed image is the zero-padded a04_m02.png at
        // 1073.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_l_m2.png").build());

        // m3 variants take 1313 to 1324.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_l_m2.png").build());

        // m4 variants take 1325 to 1336.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_l_m2.png").build());

        // m5 variants take 1337 to 1348.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_l_m2.png").build());

        // m6 variants take 1349 to 1360.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_l_m2.png").build());

        // m7 variants take 1361 to 1372.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_l_m2.png").build());

        // m8 variants take 1373 to 1384.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_l_m2.png").build());

        // m9 variants take 1385 to 1396. The final row is 1396, which is 747 + 650 − 1.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_el_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_l_m1.png").build());
        // After this insert, id holds 1397, but the value is discarded when the method returns.
        // Any other seed range that must not collide with this one needs to start at or after
        // 1397, or end before 747.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_l_m2.png").build());
    }
}
