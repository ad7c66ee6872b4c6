/*
 * Seeds the Realm database with 1340 GameResource rows, each built from an int id, a Game constant
 * and a file name string. make runs two passes against the same Realm: the FRIEND pass first, then
 * the TALK pass. The FRIEND pass takes every id from a local counter that starts at 747, so a
 * row's id depends only on its position in that list. The TALK pass types every id as a literal,
 * in two runs: 2099 to 2488 and 3149 to 3448. The passes share nothing but the Realm, and their id
 * ranges never overlap, so neither pass can overwrite a row the other writes.
 */
package ixdalin.yface.database.seed;

import io.realm.Realm;

import ixdalin.yface.database.model.GameResource;
import ixdalin.yface.util.Game;

/**
 * Holds no fields, so every call to make writes the same 1340 id, Game and name triples from
 * constants: 650 FRIEND rows and 690 TALK rows. The only behaviour added to RealmSeedData is the
 * make override; both helpers are private and are reached only through it.
 */
class GameResourceSeedData extends RealmSeedData {
    /**
     * Passes the same realm to both helpers in a fixed order and returns nothing. Nothing here
     * opens or commits a transaction. Realm's insertOrUpdate throws an IllegalStateException
     * unless a write transaction is already open on that instance, so the caller must open one
     * first. If any call throws, the exception leaves make at that point. A failure in the FRIEND
     * pass therefore means this call writes no TALK row at all, and the earlier FRIEND writes stay
     * in the caller's transaction for the caller to commit or cancel.
     */
    @Override
    void make(Realm realm) {
        // Runs first and hands insertOrUpdate ids 747 through 1396. Those values come from a
        // counter local to that method, so they do not depend on anything already in the Realm or
        // on the TALK pass that follows. Running make twice produces the same ids for the same
        // names.
        makeFriendGameResources(realm);
        // Writes ids 2099 to 2488 and 3149 to 3448. None of these fall inside 747 to 1396, so
        // swapping this call with the one above would still pass insertOrUpdate exactly the same
        // 1340 id and name pairs. Only the point at which an exception would stop the sequence
        // would differ.
        makeTalkGameResources(realm);
    }

    /**
     * Writes the 650 FRIEND rows, each built from the next counter value and one literal file
     * name. The names are listed in plain byte order. For example, '.' and the digits sort before
     * '_', digits sort before letters, and 'f' sorts before 'm'. Each row's id is its zero-based
     * position in this list plus 747. Inserting, deleting or reordering a line therefore shifts
     * the id of every row after it by one, and any stored reference to a FRIEND id must be
     * rechecked after such an edit.
     */
    private void makeFriendGameResources(Realm realm) {
        // Holds the id for the next row. Each call uses id++, a post-increment, so the builder
        // receives the current value and the counter moves on afterwards: the first row gets 747
        // and id becomes 748. After the last call id holds 1397, which is never written. Changing
        // this start moves all 650 ids by the same amount. Starting at 1450 or higher would push
        // the last id to 1450 + 649 = 2099 or beyond, into the range the TALK pass writes with
        // literals.
        int id = 747;
        // The single Game value passed as the second builder argument for every FRIEND row.
        // Because it is fixed, all 650 rows differ only in id and name.
        Game game = Game.FRIEND;

        // Counter trace: this call builds with 747 and leaves id at 748, so the ten zero-padded
        // names from fm01 to fm10 take 747 to 756 in order. The leading zero makes fm01 to fm09
        // sort before fm10. That is why these nine names sit together here rather than next to the
        // fm1 to fm9 suffix groups further down.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm01.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm02.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm03.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm04.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm05.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm06.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm07.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm08.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm09.png").build());
        // fm10 takes 756. Its suffix rows follow at once because after the shared text a04_fm10
        // the next byte is '.' for this name and '_' for those, and '.' sorts lower.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10.png").build());

        // From fm10 to fm25, each base name is followed by twelve rows in three groups of four: e,
        // then el, then l. e_ comes before el_ because '_' sorts below 'l'. Inside every group the
        // order is _1, _2, _m1, _m2, since digits sort below 'm'. So in any block the base is at
        // B, e_1 at B + 1 and l_m2 at B + 12. Here fm10_e_1 is 757 and fm10_e_m2 is 760.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_e_m2.png").build());

        // fm10 el group: 761 to 764. It starts four ids after the e group began, because each
        // group holds exactly four rows. fm10_el_m1 is therefore 756 + 7 = 763.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_el_m2.png").build());

        // fm10 l group: 765 to 768. This closes the fm10 block, so the next base, fm11, lands on
        // 769. That is thirteen ids after fm10's 756: one base row plus twelve suffix rows.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm10_l_m2.png").build());

        // fm11 base: 769. From fm11 to fm19 the base rows sit thirteen apart, so fmN gets 769 + 13
        // × (N − 11). As a check, fm19 is 769 + 104 = 873, which is the id its row receives
        // further down.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11.png").build());

        // fm11 e group: 770 to 773. As in every block, e_1 is the base plus one and e_m2 is the
        // base plus four.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_e_m2.png").build());

        // fm11 el group: 774 to 777, the base plus five to eight. Moving any earlier line would
        // shift these by the same count.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_el_m2.png").build());

        // fm11 l group: 778 to 781. 781 equals 769 + 12, which closes the 13-row block that began
        // at the fm11 base.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm11_l_m2.png").build());

        // fm12 block: the base is 782 (769 + 13 × 1), e is 783 to 786, el is 787 to 790 and l is
        // 791 to 794. The whole block spans 782 + 12 = 794.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12.png").build());

        // fm12 e group: 783 to 786. fm12_e_m1 is the third row after the base, 785.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_e_m2.png").build());

        // fm12 el group: 787 to 790. fm12_el_2 is the base plus six, 788.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_el_m2.png").build());

        // fm12 l group: 791 to 794. The next counter value, 795, goes to fm13.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm12_l_m2.png").build());

        // fm13 block: 795 to 807. The base is 769 + 13 × 2 = 795, and l_m2 is 795 + 12 = 807.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13.png").build());

        // fm13 e group: 796 to 799. fm13_e_2 is 797.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_e_m2.png").build());

        // fm13 el group: 800 to 803. The first el row is always the base plus five.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_el_m2.png").build());

        // fm13 l group: 804 to 807. The first l row is always the base plus nine.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm13_l_m2.png").build());

        // fm14 block: 808 to 820, with the base at 769 + 39 = 808. fm14_l_m1 is the base plus
        // eleven, 819.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14.png").build());

        // fm14 e group: 809 to 812.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_e_m2.png").build());

        // fm14 el group: 813 to 816. fm14_el_m2 is the base plus eight, 816.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_el_m2.png").build());

        // fm14 l group: 817 to 820. The block ends at 820, so fm15 starts on 821.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm14_l_m2.png").build());

        // fm15 block: 821 to 833. fm15_e_m1 is the third row after the base, 824. 821 also equals
        // 769 + 13 × 4.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_e_m2.png").build());

        // fm15 el group: 826 to 829.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_el_m2.png").build());

        // fm15 l group: 830 to 833.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm15_l_m2.png").build());

        // fm16 block: 834 to 846. fm16_el_1 is the base plus five: 834 + 5 = 839.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_e_m2.png").build());

        // fm16 el group: 839 to 842.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_el_m2.png").build());

        // fm16 l group: 843 to 846.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm16_l_m2.png").build());

        // fm17 block: 847 to 859. fm17_l_1 is the base plus nine: 847 + 9 = 856.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_e_m2.png").build());

        // fm17 el group: 852 to 855.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_el_m2.png").build());

        // fm17 l group: 856 to 859.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm17_l_m2.png").build());

        // fm18 block: 860 to 872. Both the base, 769 + 13 × 7 = 860, and the end, 860 + 12 = 872,
        // follow the 13-row rule.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_e_m2.png").build());

        // fm18 el group: 865 to 868.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_el_m2.png").build());

        // fm18 l group: 869 to 872.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm18_l_m2.png").build());

        // fm19 block: 873 to 885. It is the last block before the unpadded fm1 groups. Comparing
        // "fm19" with "fm1_" puts '9' against '_', and '9' sorts lower.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_e_m2.png").build());

        // fm19 el group: 878 to 881.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_el_m2.png").build());

        // fm19 l group: 882 to 885. The counter then holds 886 for the fm1 groups that follow.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm19_l_m2.png").build());

        // The fm1 suffix groups spell the number without the leading zero used for fm01 at the top
        // of this method, so they sort after fm19 rather than beside fm01. The twelve rows here
        // take 886 to 897, directly before fm20. Each set of four rows has the same _1, _2, _m1,
        // _m2 layout as the blocks above.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_e_m2.png").build());

        // fm1 el group: 890 to 893. fm1_el_m1 is 892.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_el_m2.png").build());

        // fm1 l group: 894 to 897. The next counter value, 898, goes to fm20.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm1_l_m2.png").build());

        // fm20 block: the base is 898 and the suffix rows are 899 to 910. From fm20 to fm25 the
        // bases are again thirteen apart, fmN = 898 + 13 × (N − 20), which gives fm25 = 963. A new
        // block added anywhere in fm10 to fm25 would add thirteen to every id after it.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_e_m2.png").build());

        // fm20 el group: 903 to 906.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_el_m2.png").build());

        // fm20 l group: 907 to 910.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm20_l_m2.png").build());

        // fm21 block: 911 to 923 (898 + 13). fm21_e_m2 is the base plus four, 915.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_e_m2.png").build());

        // fm21 el group: 916 to 919.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_el_m2.png").build());

        // fm21 l group: 920 to 923.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm21_l_m2.png").build());

        // fm22 block: 924 to 936. fm22_el_m1 is the base plus seven, 931.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_e_m2.png").build());

        // fm22 el group: 929 to 932.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_el_m2.png").build());

        // fm22 l group: 933 to 936.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm22_l_m2.png").build());

        // fm23 block: 937 to 949 (898 + 13 × 3 = 937).
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_e_m2.png").build());

        // fm23 el group: 942 to 945.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_el_m2.png").build());

        // fm23 l group: 946 to 949.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm23_l_m2.png").build());

        // fm24 block: 950 to 962. fm24_l_2 is the base plus ten, 960.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_e_m2.png").build());

        // fm24 el group: 955 to 958.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_el_m2.png").build());

        // fm24 l group: 959 to 962.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm24_l_m2.png").build());

        // fm25 block: 963 to 975. This is the last fm block that has a base row of its own. The
        // counter then stands at 976.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_e_m2.png").build());

        // fm25 el group: 968 to 971.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_el_m2.png").build());

        // fm25 l group: 972 to 975.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm25_l_m2.png").build());

        // The unpadded fm2 suffix groups follow fm25 because "fm2_" sorts after "fm25" ('_' is
        // above '5'). They take 976 to 987. From fm2 to fm9 each number has exactly twelve rows
        // and no base row in this region, so fmN's first row is 976 + 12 × (N − 2). For example,
        // fm9_e_1 = 976 + 84 = 1060.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_e_m2.png").build());

        // fm2 el group: 980 to 983.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_el_m2.png").build());

        // fm2 l group: 984 to 987.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm2_l_m2.png").build());

        // fm3 groups: 988 to 999 (976 + 12). fm3_el_1 is the first row plus four, 992.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_el_m2.png").build());

        // fm3 l group: 996 to 999.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm3_l_m2.png").build());

        // fm4 groups: 1000 to 1011. Ids pass into four digits here, which changes nothing for int
        // arithmetic.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_el_m2.png").build());

        // fm4 l group: 1008 to 1011.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm4_l_m2.png").build());

        // fm5 groups: 1012 to 1023, starting at 976 + 12 × 3.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_el_m2.png").build());

        // fm5 l group: 1020 to 1023.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm5_l_m2.png").build());

        // fm6 groups: 1024 to 1035. fm6_e_m2 is the first row plus three, 1027.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_el_m2.png").build());

        // fm6 l group: 1032 to 1035.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm6_l_m2.png").build());

        // fm7 groups: 1036 to 1047.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_el_m2.png").build());

        // fm7 l group: 1044 to 1047.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm7_l_m2.png").build());

        // fm8 groups: 1048 to 1059, starting at 976 + 12 × 6.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_el_m2.png").build());

        // fm8 l group: 1056 to 1059.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm8_l_m2.png").build());

        // fm9 groups: 1060 to 1071. These end the fm-prefixed part, which therefore holds 1071 −
        // 747 + 1 = 325 rows: 10 padded bases, 15 bases from fm11 to fm25, 16 × 12 suffix rows for
        // fm10 to fm25 and 9 × 12 for fm1 to fm9.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_el_m2.png").build());

        // fm9 l group: 1068 to 1071. The counter then holds 1072 for the m-prefixed names.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_fm9_l_m2.png").build());

        // The m-prefixed rows start here at 1072 and follow the fm layout line for line:
        // zero-padded m01 to m10, then the same blocks in the same byte order. 'f' sorts below
        // 'm', which is why every fm name comes first. The fm part has 325 rows, so each m name
        // gets its fm counterpart's id plus 325. For example, a04_m10.png is 756 + 325 = 1081.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m01.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m02.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m03.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m04.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m05.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m06.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m07.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m08.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m09.png").build());
        // m10 takes 1081, the fm10 base's 756 shifted by 325.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10.png").build());

        // m10 e group: 1082 to 1085. Together with el at 1086 to 1089 and l at 1090 to 1093, this
        // is fm10's 757 to 768 shifted by 325.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_el_m2.png").build());

        // m10 l group: 1090 to 1093. m11 then falls on 1094.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m10_l_m2.png").build());

        // m11 block: 1094 to 1106, matching fm11's 769 to 781 plus 325. From m11 to m19, mN's base
        // is 1094 + 13 × (N − 11).
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_el_m2.png").build());

        // m11 l group: 1103 to 1106.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m11_l_m2.png").build());

        // m12 block: 1107 to 1119. m12_e_1 is 1108, which is fm12_e_1's 783 plus 325.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_el_m2.png").build());

        // m12 l group: 1116 to 1119.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m12_l_m2.png").build());

        // m13 block: 1120 to 1132 (1094 + 26).
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_el_m2.png").build());

        // m13 l group: 1129 to 1132.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m13_l_m2.png").build());

        // m14 block: 1133 to 1145. m14_el_m2 is the base plus eight, 1141, which is fm14_el_m2's
        // 816 plus 325.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_el_m2.png").build());

        // m14 l group: 1142 to 1145.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m14_l_m2.png").build());

        // m15 block: 1146 to 1158.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_el_m2.png").build());

        // m15 l group: 1155 to 1158.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m15_l_m2.png").build());

        // m16 block: 1159 to 1171. m16_el_1 is 1164.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_el_m2.png").build());

        // m16 l group: 1168 to 1171.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m16_l_m2.png").build());

        // m17 block: 1172 to 1184 (1094 + 13 × 6).
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_el_m2.png").build());

        // m17 l group: 1181 to 1184.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m17_l_m2.png").build());

        // m18 block: 1185 to 1197.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_el_m2.png").build());

        // m18 l group: 1194 to 1197.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m18_l_m2.png").build());

        // m19 block: 1198 to 1210. Like fm19, it sorts before the unpadded m1 groups because '9'
        // is below '_'.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_el_m2.png").build());

        // m19 l group: 1207 to 1210.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m19_l_m2.png").build());

        // Unpadded m1 suffix groups: 1211 to 1222. This is fm1's 886 to 897 shifted by 325, placed
        // after m19 for the same byte-order reason as on the fm side.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_el_m2.png").build());

        // m1 l group: 1219 to 1222. The counter then holds 1223 for m20.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m1_l_m2.png").build());

        // m20 block: 1223 to 1235. From m20 to m25, mN's base is 1223 + 13 × (N − 20), so m25 is
        // 1288.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_el_m2.png").build());

        // m20 l group: 1232 to 1235.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m20_l_m2.png").build());

        // m21 block: 1236 to 1248. m21_e_m1 is the base plus three, 1239.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_el_m2.png").build());

        // m21 l group: 1245 to 1248.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m21_l_m2.png").build());

        // m22 block: 1249 to 1261.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_el_m2.png").build());

        // m22 l group: 1258 to 1261.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m22_l_m2.png").build());

        // m23 block: 1262 to 1274 (fm23's 937 plus 325).
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_el_m2.png").build());

        // m23 l group: 1271 to 1274.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m23_l_m2.png").build());

        // m24 block: 1275 to 1287.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_el_m2.png").build());

        // m24 l group: 1284 to 1287.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m24_l_m2.png").build());

        // m25 block: 1288 to 1300. This is the last m block with a base row.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_el_m2.png").build());

        // m25 l group: 1297 to 1300.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m25_l_m2.png").build());

        // m2 suffix groups: 1301 to 1312. As on the fm side, each number from m2 to m9 has twelve
        // rows, and mN's first row is 1301 + 12 × (N − 2).
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_el_m2.png").build());

        // m2 l group: 1309 to 1312.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m2_l_m2.png").build());

        // m3 groups: 1313 to 1324 (1301 + 12).
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_el_m2.png").build());

        // m3 l group: 1321 to 1324.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m3_l_m2.png").build());

        // m4 groups: 1325 to 1336. m4_el_1 is the first row plus four, 1329.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_el_m2.png").build());

        // m4 l group: 1333 to 1336.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m4_l_m2.png").build());

        // m5 groups: 1337 to 1348.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_el_m2.png").build());

        // m5 l group: 1345 to 1348.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m5_l_m2.png").build());

        // m6 groups: 1349 to 1360 (1301 + 48).
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_el_m2.png").build());

        // m6 l group: 1357 to 1360.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m6_l_m2.png").build());

        // m7 groups: 1361 to 1372.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_el_m2.png").build());

        // m7 l group: 1369 to 1372.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m7_l_m2.png").build());

        // m8 groups: 1373 to 1384.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_e_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_e_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_e_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_e_m2.png").build());

        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_el_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_el_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_el_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_el_m2.png").build());

        // m8 l group: 1381 to 1384.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_l_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_l_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_l_m1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m8_l_m2.png").build());

        // m9 groups: 1385 to 1396, which are fm9's 1060 to 1071 plus 325.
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
        // The last FRIEND row takes 747 + 650 − 1 = 1396, and id is left at 1397 when the method
        // returns. Any row added after this line would take 1397, which is still well below the
        // TALK pass's first id, 2099.
        realm.insertOrUpdate(new GameResource.Builder(id++, game, "a04_m9_l_m2.png").build());
    }

    /**
     * Writes the 690 TALK rows with ids typed as literals rather than drawn from a counter. Moving
     * or deleting a line therefore leaves every other row's id unchanged, but a new line needs a
     * hand-picked id that no other row in this class uses. The literals rise by one down the list
     * in two runs, 2099 to 2488 and 3149 to 3448. Nothing in this class writes ids 2489 to 3148.
     */
    private void makeTalkGameResources(Realm realm) {
        // The single Game value passed as the second builder argument in all 690 calls below, just
        // as the FRIEND pass does with its own constant.
        Game type = Game.TALK;

        // talk10 set: ids 2099 to 2128. Sets 6 to 15 give each of their six parts five rows: a
        // .png name, then a_1, a_2, b_1 and b_2 .mp3 names. So talk10_k.png sits at 2099 + 5 × (k
        // − 1); for example, talk10_3.png is 2109. The sets are listed in byte order, which is why
        // talk10 to talk15 come before talk1: after "talk1", the digits '0' to '5' sort below '_'.
        realm.insertOrUpdate(new GameResource.Builder(2099, type, "talk10_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2100, type, "talk10_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2101, type, "talk10_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2102, type, "talk10_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2103, type, "talk10_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2104, type, "talk10_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2105, type, "talk10_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2106, type, "talk10_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2107, type, "talk10_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2108, type, "talk10_2_b_2.mp3").build());
        // talk10_3 part: the .png at 2109, then its four .mp3 names at 2110 to 2113.
        realm.insertOrUpdate(new GameResource.Builder(2109, type, "talk10_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2110, type, "talk10_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2111, type, "talk10_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2112, type, "talk10_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2113, type, "talk10_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2114, type, "talk10_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2115, type, "talk10_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2116, type, "talk10_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2117, type, "talk10_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2118, type, "talk10_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2119, type, "talk10_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2120, type, "talk10_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2121, type, "talk10_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2122, type, "talk10_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2123, type, "talk10_5_b_2.mp3").build());
        // talk10_6 part: 2124 to 2128. It closes the 30-row talk10 set, so talk11 begins at 2129.
        realm.insertOrUpdate(new GameResource.Builder(2124, type, "talk10_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2125, type, "talk10_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2126, type, "talk10_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2127, type, "talk10_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2128, type, "talk10_6_b_2.mp3").build());
        // talk11 set: 2129 to 2158. Because every set from 10 to 15 is 30 rows, talkN begins at
        // 2099 + 30 × (N − 10). talk11_6.png, the sixth part's image, is 2129 + 25 = 2154.
        realm.insertOrUpdate(new GameResource.Builder(2129, type, "talk11_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2130, type, "talk11_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2131, type, "talk11_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2132, type, "talk11_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2133, type, "talk11_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2134, type, "talk11_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2135, type, "talk11_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2136, type, "talk11_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2137, type, "talk11_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2138, type, "talk11_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2139, type, "talk11_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2140, type, "talk11_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2141, type, "talk11_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2142, type, "talk11_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2143, type, "talk11_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2144, type, "talk11_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2145, type, "talk11_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2146, type, "talk11_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2147, type, "talk11_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2148, type, "talk11_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2149, type, "talk11_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2150, type, "talk11_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2151, type, "talk11_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2152, type, "talk11_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2153, type, "talk11_5_b_2.mp3").build());
        // talk11_6 part: 2154 to 2158.
        realm.insertOrUpdate(new GameResource.Builder(2154, type, "talk11_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2155, type, "talk11_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2156, type, "talk11_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2157, type, "talk11_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2158, type, "talk11_6_b_2.mp3").build());
        // talk12 set: 2159 to 2188 (2099 + 60). talk12_4_b_2 is the start plus 15 for three
        // earlier parts plus 4 within the part, giving 2178.
        realm.insertOrUpdate(new GameResource.Builder(2159, type, "talk12_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2160, type, "talk12_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2161, type, "talk12_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2162, type, "talk12_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2163, type, "talk12_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2164, type, "talk12_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2165, type, "talk12_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2166, type, "talk12_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2167, type, "talk12_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2168, type, "talk12_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2169, type, "talk12_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2170, type, "talk12_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2171, type, "talk12_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2172, type, "talk12_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2173, type, "talk12_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2174, type, "talk12_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2175, type, "talk12_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2176, type, "talk12_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2177, type, "talk12_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2178, type, "talk12_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2179, type, "talk12_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2180, type, "talk12_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2181, type, "talk12_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2182, type, "talk12_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2183, type, "talk12_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2184, type, "talk12_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2185, type, "talk12_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2186, type, "talk12_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2187, type, "talk12_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2188, type, "talk12_6_b_2.mp3").build());
        // talk13 set: 2189 to 2218. talk13_5.png is 2189 + 20 = 2209.
        realm.insertOrUpdate(new GameResource.Builder(2189, type, "talk13_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2190, type, "talk13_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2191, type, "talk13_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2192, type, "talk13_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2193, type, "talk13_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2194, type, "talk13_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2195, type, "talk13_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2196, type, "talk13_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2197, type, "talk13_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2198, type, "talk13_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2199, type, "talk13_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2200, type, "talk13_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2201, type, "talk13_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2202, type, "talk13_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2203, type, "talk13_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2204, type, "talk13_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2205, type, "talk13_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2206, type, "talk13_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2207, type, "talk13_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2208, type, "talk13_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2209, type, "talk13_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2210, type, "talk13_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2211, type, "talk13_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2212, type, "talk13_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2213, type, "talk13_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2214, type, "talk13_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2215, type, "talk13_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2216, type, "talk13_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2217, type, "talk13_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2218, type, "talk13_6_b_2.mp3").build());
        // talk14 set: 2219 to 2248. talk14_2_a_2 is the start plus 5 plus 2, giving 2226.
        realm.insertOrUpdate(new GameResource.Builder(2219, type, "talk14_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2220, type, "talk14_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2221, type, "talk14_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2222, type, "talk14_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2223, type, "talk14_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2224, type, "talk14_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2225, type, "talk14_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2226, type, "talk14_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2227, type, "talk14_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2228, type, "talk14_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2229, type, "talk14_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2230, type, "talk14_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2231, type, "talk14_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2232, type, "talk14_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2233, type, "talk14_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2234, type, "talk14_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2235, type, "talk14_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2236, type, "talk14_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2237, type, "talk14_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2238, type, "talk14_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2239, type, "talk14_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2240, type, "talk14_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2241, type, "talk14_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2242, type, "talk14_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2243, type, "talk14_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2244, type, "talk14_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2245, type, "talk14_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2246, type, "talk14_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2247, type, "talk14_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2248, type, "talk14_6_b_2.mp3").build());
        // talk15 set: 2249 to 2278. It is the last five-row-per-part set before the shorter sets 1
        // to 5.
        realm.insertOrUpdate(new GameResource.Builder(2249, type, "talk15_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2250, type, "talk15_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2251, type, "talk15_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2252, type, "talk15_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2253, type, "talk15_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2254, type, "talk15_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2255, type, "talk15_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2256, type, "talk15_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2257, type, "talk15_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2258, type, "talk15_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2259, type, "talk15_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2260, type, "talk15_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2261, type, "talk15_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2262, type, "talk15_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2263, type, "talk15_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2264, type, "talk15_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2265, type, "talk15_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2266, type, "talk15_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2267, type, "talk15_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2268, type, "talk15_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2269, type, "talk15_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2270, type, "talk15_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2271, type, "talk15_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2272, type, "talk15_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2273, type, "talk15_5_b_2.mp3").build());
        // talk15_6 part: 2274 to 2278. The next literal, 2279, begins talk1.
        realm.insertOrUpdate(new GameResource.Builder(2274, type, "talk15_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2275, type, "talk15_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2276, type, "talk15_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2277, type, "talk15_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2278, type, "talk15_6_b_2.mp3").build());
        // talk1 set: 2279 to 2296. Sets 1 to 5 carry only a_1 and b_1 after each .png, so each
        // part is three rows and each set eighteen. talk1_k.png is 2279 + 3 × (k − 1); for
        // example, talk1_4.png is 2288. talk1 follows talk15 because "talk15" and "talk1_" differ
        // at '5' versus '_'.
        realm.insertOrUpdate(new GameResource.Builder(2279, type, "talk1_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2280, type, "talk1_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2281, type, "talk1_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2282, type, "talk1_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2283, type, "talk1_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2284, type, "talk1_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2285, type, "talk1_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2286, type, "talk1_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2287, type, "talk1_3_b_1.mp3").build());
        // talk1_4 part: 2288 to 2290, three rows because no a_2 or b_2 name exists in sets 1 to 5.
        realm.insertOrUpdate(new GameResource.Builder(2288, type, "talk1_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2289, type, "talk1_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2290, type, "talk1_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2291, type, "talk1_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2292, type, "talk1_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2293, type, "talk1_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2294, type, "talk1_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2295, type, "talk1_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2296, type, "talk1_6_b_1.mp3").build());
        // talk2 set: 2297 to 2314. For sets 1 to 5, talkN begins at 2279 + 18 × (N − 1).
        realm.insertOrUpdate(new GameResource.Builder(2297, type, "talk2_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2298, type, "talk2_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2299, type, "talk2_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2300, type, "talk2_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2301, type, "talk2_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2302, type, "talk2_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2303, type, "talk2_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2304, type, "talk2_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2305, type, "talk2_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2306, type, "talk2_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2307, type, "talk2_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2308, type, "talk2_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2309, type, "talk2_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2310, type, "talk2_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2311, type, "talk2_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2312, type, "talk2_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2313, type, "talk2_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2314, type, "talk2_6_b_1.mp3").build());
        // talk3 set: 2315 to 2332. talk3_6_b_1 is 2315 + 15 + 2 = 2332, the last row of the set.
        realm.insertOrUpdate(new GameResource.Builder(2315, type, "talk3_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2316, type, "talk3_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2317, type, "talk3_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2318, type, "talk3_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2319, type, "talk3_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2320, type, "talk3_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2321, type, "talk3_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2322, type, "talk3_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2323, type, "talk3_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2324, type, "talk3_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2325, type, "talk3_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2326, type, "talk3_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2327, type, "talk3_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2328, type, "talk3_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2329, type, "talk3_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2330, type, "talk3_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2331, type, "talk3_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2332, type, "talk3_6_b_1.mp3").build());
        // talk4 set: 2333 to 2350 (2279 + 54).
        realm.insertOrUpdate(new GameResource.Builder(2333, type, "talk4_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2334, type, "talk4_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2335, type, "talk4_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2336, type, "talk4_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2337, type, "talk4_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2338, type, "talk4_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2339, type, "talk4_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2340, type, "talk4_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2341, type, "talk4_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2342, type, "talk4_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2343, type, "talk4_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2344, type, "talk4_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2345, type, "talk4_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2346, type, "talk4_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2347, type, "talk4_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2348, type, "talk4_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2349, type, "talk4_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2350, type, "talk4_6_b_1.mp3").build());
        // talk5 set: 2351 to 2368. It closes the three-row-per-part sets.
        realm.insertOrUpdate(new GameResource.Builder(2351, type, "talk5_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2352, type, "talk5_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2353, type, "talk5_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2354, type, "talk5_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2355, type, "talk5_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2356, type, "talk5_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2357, type, "talk5_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2358, type, "talk5_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2359, type, "talk5_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2360, type, "talk5_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2361, type, "talk5_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2362, type, "talk5_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2363, type, "talk5_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2364, type, "talk5_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2365, type, "talk5_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2366, type, "talk5_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2367, type, "talk5_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2368, type, "talk5_6_b_1.mp3").build());
        // talk6 set: 2369 to 2398. Five rows per part return here. Sets 6 to 9 each span 30 ids,
        // so talkN begins at 2369 + 30 × (N − 6), which gives talk9 at 2459.
        realm.insertOrUpdate(new GameResource.Builder(2369, type, "talk6_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2370, type, "talk6_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2371, type, "talk6_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2372, type, "talk6_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2373, type, "talk6_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2374, type, "talk6_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2375, type, "talk6_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2376, type, "talk6_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2377, type, "talk6_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2378, type, "talk6_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2379, type, "talk6_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2380, type, "talk6_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2381, type, "talk6_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2382, type, "talk6_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2383, type, "talk6_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2384, type, "talk6_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2385, type, "talk6_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2386, type, "talk6_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2387, type, "talk6_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2388, type, "talk6_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2389, type, "talk6_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2390, type, "talk6_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2391, type, "talk6_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2392, type, "talk6_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2393, type, "talk6_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2394, type, "talk6_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2395, type, "talk6_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2396, type, "talk6_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2397, type, "talk6_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2398, type, "talk6_6_b_2.mp3").build());
        // talk7 set: 2399 to 2428. talk7_2.png is 2399 + 5 = 2404.
        realm.insertOrUpdate(new GameResource.Builder(2399, type, "talk7_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2400, type, "talk7_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2401, type, "talk7_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2402, type, "talk7_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2403, type, "talk7_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2404, type, "talk7_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2405, type, "talk7_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2406, type, "talk7_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2407, type, "talk7_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2408, type, "talk7_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2409, type, "talk7_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2410, type, "talk7_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2411, type, "talk7_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2412, type, "talk7_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2413, type, "talk7_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2414, type, "talk7_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2415, type, "talk7_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2416, type, "talk7_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2417, type, "talk7_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2418, type, "talk7_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2419, type, "talk7_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2420, type, "talk7_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2421, type, "talk7_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2422, type, "talk7_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2423, type, "talk7_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2424, type, "talk7_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2425, type, "talk7_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2426, type, "talk7_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2427, type, "talk7_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2428, type, "talk7_6_b_2.mp3").build());
        // talk8 set: 2429 to 2458.
        realm.insertOrUpdate(new GameResource.Builder(2429, type, "talk8_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2430, type, "talk8_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2431, type, "talk8_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2432, type, "talk8_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2433, type, "talk8_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2434, type, "talk8_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2435, type, "talk8_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2436, type, "talk8_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2437, type, "talk8_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2438, type, "talk8_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2439, type, "talk8_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2440, type, "talk8_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2441, type, "talk8_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2442, type, "talk8_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2443, type, "talk8_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2444, type, "talk8_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2445, type, "talk8_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2446, type, "talk8_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2447, type, "talk8_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2448, type, "talk8_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2449, type, "talk8_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2450, type, "talk8_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2451, type, "talk8_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2452, type, "talk8_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2453, type, "talk8_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2454, type, "talk8_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2455, type, "talk8_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2456, type, "talk8_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2457, type, "talk8_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2458, type, "talk8_6_b_2.mp3").build());
        // talk9 set: 2459 to 2488. It is the last set in the first run, since "talk_" sorts after
        // "talk9".
        realm.insertOrUpdate(new GameResource.Builder(2459, type, "talk9_1.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2460, type, "talk9_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2461, type, "talk9_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2462, type, "talk9_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2463, type, "talk9_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2464, type, "talk9_2.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2465, type, "talk9_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2466, type, "talk9_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2467, type, "talk9_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2468, type, "talk9_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2469, type, "talk9_3.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2470, type, "talk9_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2471, type, "talk9_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2472, type, "talk9_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2473, type, "talk9_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2474, type, "talk9_4.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2475, type, "talk9_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2476, type, "talk9_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2477, type, "talk9_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2478, type, "talk9_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2479, type, "talk9_5.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2480, type, "talk9_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2481, type, "talk9_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2482, type, "talk9_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2483, type, "talk9_5_b_2.mp3").build());
        // talk9_6 part: 2484 to 2488. 2488 ends the first run of literals; the next one, 3149, is
        // 661 higher, and the 660 ids in between are not written here.
        realm.insertOrUpdate(new GameResource.Builder(2484, type, "talk9_6.png").build());
        realm.insertOrUpdate(new GameResource.Builder(2485, type, "talk9_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2486, type, "talk9_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2487, type, "talk9_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(2488, type, "talk9_6_b_2.mp3").build());
        // talk_eng rows begin at 3149 and carry only .mp3 names, with no .png. They follow the
        // same set order as the first run: 10 to 15, then 1 to 9. Each part has four rows in sets
        // 6 to 15 and two in sets 1 to 5, so each set is six rows shorter than its talk
        // counterpart (24 against 30, 12 against 18). talk_eng_10_k_a_1 is 3149 + 4 × (k − 1); for
        // example, part 4 starts at 3161.
        realm.insertOrUpdate(new GameResource.Builder(3149, type, "talk_eng_10_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3150, type, "talk_eng_10_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3151, type, "talk_eng_10_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3152, type, "talk_eng_10_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3153, type, "talk_eng_10_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3154, type, "talk_eng_10_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3155, type, "talk_eng_10_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3156, type, "talk_eng_10_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3157, type, "talk_eng_10_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3158, type, "talk_eng_10_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3159, type, "talk_eng_10_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3160, type, "talk_eng_10_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3161, type, "talk_eng_10_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3162, type, "talk_eng_10_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3163, type, "talk_eng_10_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3164, type, "talk_eng_10_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3165, type, "talk_eng_10_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3166, type, "talk_eng_10_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3167, type, "talk_eng_10_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3168, type, "talk_eng_10_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3169, type, "talk_eng_10_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3170, type, "talk_eng_10_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3171, type, "talk_eng_10_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3172, type, "talk_eng_10_6_b_2.mp3").build());
        // talk_eng_11 set: 3173 to 3196. For sets 10 to 15, eng set N begins at 3149 + 24 × (N −
        // 10).
        realm.insertOrUpdate(new GameResource.Builder(3173, type, "talk_eng_11_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3174, type, "talk_eng_11_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3175, type, "talk_eng_11_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3176, type, "talk_eng_11_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3177, type, "talk_eng_11_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3178, type, "talk_eng_11_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3179, type, "talk_eng_11_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3180, type, "talk_eng_11_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3181, type, "talk_eng_11_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3182, type, "talk_eng_11_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3183, type, "talk_eng_11_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3184, type, "talk_eng_11_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3185, type, "talk_eng_11_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3186, type, "talk_eng_11_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3187, type, "talk_eng_11_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3188, type, "talk_eng_11_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3189, type, "talk_eng_11_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3190, type, "talk_eng_11_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3191, type, "talk_eng_11_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3192, type, "talk_eng_11_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3193, type, "talk_eng_11_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3194, type, "talk_eng_11_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3195, type, "talk_eng_11_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3196, type, "talk_eng_11_6_b_2.mp3").build());
        // talk_eng_12 set: 3197 to 3220 (3149 + 48).
        realm.insertOrUpdate(new GameResource.Builder(3197, type, "talk_eng_12_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3198, type, "talk_eng_12_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3199, type, "talk_eng_12_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3200, type, "talk_eng_12_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3201, type, "talk_eng_12_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3202, type, "talk_eng_12_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3203, type, "talk_eng_12_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3204, type, "talk_eng_12_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3205, type, "talk_eng_12_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3206, type, "talk_eng_12_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3207, type, "talk_eng_12_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3208, type, "talk_eng_12_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3209, type, "talk_eng_12_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3210, type, "talk_eng_12_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3211, type, "talk_eng_12_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3212, type, "talk_eng_12_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3213, type, "talk_eng_12_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3214, type, "talk_eng_12_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3215, type, "talk_eng_12_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3216, type, "talk_eng_12_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3217, type, "talk_eng_12_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3218, type, "talk_eng_12_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3219, type, "talk_eng_12_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3220, type, "talk_eng_12_6_b_2.mp3").build());
        // talk_eng_13 set: 3221 to 3244. talk_eng_13_3_b_1 is 3221 + 8 + 2 = 3231.
        realm.insertOrUpdate(new GameResource.Builder(3221, type, "talk_eng_13_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3222, type, "talk_eng_13_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3223, type, "talk_eng_13_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3224, type, "talk_eng_13_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3225, type, "talk_eng_13_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3226, type, "talk_eng_13_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3227, type, "talk_eng_13_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3228, type, "talk_eng_13_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3229, type, "talk_eng_13_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3230, type, "talk_eng_13_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3231, type, "talk_eng_13_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3232, type, "talk_eng_13_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3233, type, "talk_eng_13_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3234, type, "talk_eng_13_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3235, type, "talk_eng_13_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3236, type, "talk_eng_13_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3237, type, "talk_eng_13_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3238, type, "talk_eng_13_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3239, type, "talk_eng_13_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3240, type, "talk_eng_13_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3241, type, "talk_eng_13_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3242, type, "talk_eng_13_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3243, type, "talk_eng_13_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3244, type, "talk_eng_13_6_b_2.mp3").build());
        // talk_eng_14 set: 3245 to 3268.
        realm.insertOrUpdate(new GameResource.Builder(3245, type, "talk_eng_14_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3246, type, "talk_eng_14_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3247, type, "talk_eng_14_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3248, type, "talk_eng_14_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3249, type, "talk_eng_14_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3250, type, "talk_eng_14_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3251, type, "talk_eng_14_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3252, type, "talk_eng_14_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3253, type, "talk_eng_14_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3254, type, "talk_eng_14_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3255, type, "talk_eng_14_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3256, type, "talk_eng_14_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3257, type, "talk_eng_14_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3258, type, "talk_eng_14_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3259, type, "talk_eng_14_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3260, type, "talk_eng_14_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3261, type, "talk_eng_14_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3262, type, "talk_eng_14_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3263, type, "talk_eng_14_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3264, type, "talk_eng_14_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3265, type, "talk_eng_14_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3266, type, "talk_eng_14_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3267, type, "talk_eng_14_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3268, type, "talk_eng_14_6_b_2.mp3").build());
        // talk_eng_15 set: 3269 to 3292. It is the last four-row-per-part eng set before sets 1 to
        // 5.
        realm.insertOrUpdate(new GameResource.Builder(3269, type, "talk_eng_15_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3270, type, "talk_eng_15_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3271, type, "talk_eng_15_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3272, type, "talk_eng_15_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3273, type, "talk_eng_15_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3274, type, "talk_eng_15_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3275, type, "talk_eng_15_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3276, type, "talk_eng_15_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3277, type, "talk_eng_15_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3278, type, "talk_eng_15_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3279, type, "talk_eng_15_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3280, type, "talk_eng_15_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3281, type, "talk_eng_15_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3282, type, "talk_eng_15_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3283, type, "talk_eng_15_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3284, type, "talk_eng_15_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3285, type, "talk_eng_15_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3286, type, "talk_eng_15_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3287, type, "talk_eng_15_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3288, type, "talk_eng_15_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3289, type, "talk_eng_15_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3290, type, "talk_eng_15_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3291, type, "talk_eng_15_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3292, type, "talk_eng_15_6_b_2.mp3").build());
        // talk_eng_1 set: 3293 to 3304. Sets 1 to 5 hold only a_1 and b_1 per part, so each set is
        // twelve rows and talk_eng_1_k_a_1 is 3293 + 2 × (k − 1); for example, part 5 starts at
        // 3301.
        realm.insertOrUpdate(new GameResource.Builder(3293, type, "talk_eng_1_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3294, type, "talk_eng_1_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3295, type, "talk_eng_1_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3296, type, "talk_eng_1_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3297, type, "talk_eng_1_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3298, type, "talk_eng_1_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3299, type, "talk_eng_1_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3300, type, "talk_eng_1_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3301, type, "talk_eng_1_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3302, type, "talk_eng_1_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3303, type, "talk_eng_1_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3304, type, "talk_eng_1_6_b_1.mp3").build());
        // talk_eng_2 set: 3305 to 3316. For sets 1 to 5, eng set N begins at 3293 + 12 × (N − 1).
        realm.insertOrUpdate(new GameResource.Builder(3305, type, "talk_eng_2_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3306, type, "talk_eng_2_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3307, type, "talk_eng_2_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3308, type, "talk_eng_2_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3309, type, "talk_eng_2_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3310, type, "talk_eng_2_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3311, type, "talk_eng_2_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3312, type, "talk_eng_2_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3313, type, "talk_eng_2_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3314, type, "talk_eng_2_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3315, type, "talk_eng_2_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3316, type, "talk_eng_2_6_b_1.mp3").build());
        // talk_eng_3 set: 3317 to 3328.
        realm.insertOrUpdate(new GameResource.Builder(3317, type, "talk_eng_3_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3318, type, "talk_eng_3_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3319, type, "talk_eng_3_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3320, type, "talk_eng_3_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3321, type, "talk_eng_3_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3322, type, "talk_eng_3_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3323, type, "talk_eng_3_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3324, type, "talk_eng_3_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3325, type, "talk_eng_3_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3326, type, "talk_eng_3_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3327, type, "talk_eng_3_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3328, type, "talk_eng_3_6_b_1.mp3").build());
        // talk_eng_4 set: 3329 to 3340 (3293 + 36).
        realm.insertOrUpdate(new GameResource.Builder(3329, type, "talk_eng_4_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3330, type, "talk_eng_4_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3331, type, "talk_eng_4_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3332, type, "talk_eng_4_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3333, type, "talk_eng_4_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3334, type, "talk_eng_4_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3335, type, "talk_eng_4_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3336, type, "talk_eng_4_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3337, type, "talk_eng_4_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3338, type, "talk_eng_4_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3339, type, "talk_eng_4_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3340, type, "talk_eng_4_6_b_1.mp3").build());
        // talk_eng_5 set: 3341 to 3352. It closes the two-row-per-part eng sets.
        realm.insertOrUpdate(new GameResource.Builder(3341, type, "talk_eng_5_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3342, type, "talk_eng_5_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3343, type, "talk_eng_5_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3344, type, "talk_eng_5_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3345, type, "talk_eng_5_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3346, type, "talk_eng_5_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3347, type, "talk_eng_5_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3348, type, "talk_eng_5_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3349, type, "talk_eng_5_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3350, type, "talk_eng_5_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3351, type, "talk_eng_5_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3352, type, "talk_eng_5_6_b_1.mp3").build());
        // talk_eng_6 set: 3353 to 3376. Four rows per part return, and sets 6 to 9 begin at 3353 +
        // 24 × (N − 6), which gives set 9 at 3425.
        realm.insertOrUpdate(new GameResource.Builder(3353, type, "talk_eng_6_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3354, type, "talk_eng_6_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3355, type, "talk_eng_6_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3356, type, "talk_eng_6_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3357, type, "talk_eng_6_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3358, type, "talk_eng_6_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3359, type, "talk_eng_6_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3360, type, "talk_eng_6_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3361, type, "talk_eng_6_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3362, type, "talk_eng_6_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3363, type, "talk_eng_6_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3364, type, "talk_eng_6_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3365, type, "talk_eng_6_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3366, type, "talk_eng_6_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3367, type, "talk_eng_6_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3368, type, "talk_eng_6_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3369, type, "talk_eng_6_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3370, type, "talk_eng_6_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3371, type, "talk_eng_6_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3372, type, "talk_eng_6_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3373, type, "talk_eng_6_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3374, type, "talk_eng_6_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3375, type, "talk_eng_6_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3376, type, "talk_eng_6_6_b_2.mp3").build());
        // talk_eng_7 set: 3377 to 3400. talk_eng_7_2_a_1 is 3377 + 4 = 3381.
        realm.insertOrUpdate(new GameResource.Builder(3377, type, "talk_eng_7_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3378, type, "talk_eng_7_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3379, type, "talk_eng_7_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3380, type, "talk_eng_7_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3381, type, "talk_eng_7_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3382, type, "talk_eng_7_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3383, type, "talk_eng_7_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3384, type, "talk_eng_7_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3385, type, "talk_eng_7_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3386, type, "talk_eng_7_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3387, type, "talk_eng_7_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3388, type, "talk_eng_7_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3389, type, "talk_eng_7_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3390, type, "talk_eng_7_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3391, type, "talk_eng_7_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3392, type, "talk_eng_7_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3393, type, "talk_eng_7_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3394, type, "talk_eng_7_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3395, type, "talk_eng_7_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3396, type, "talk_eng_7_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3397, type, "talk_eng_7_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3398, type, "talk_eng_7_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3399, type, "talk_eng_7_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3400, type, "talk_eng_7_6_b_2.mp3").build());
        // talk_eng_8 set: 3401 to 3424.
        realm.insertOrUpdate(new GameResource.Builder(3401, type, "talk_eng_8_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3402, type, "talk_eng_8_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3403, type, "talk_eng_8_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3404, type, "talk_eng_8_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3405, type, "talk_eng_8_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3406, type, "talk_eng_8_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3407, type, "talk_eng_8_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3408, type, "talk_eng_8_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3409, type, "talk_eng_8_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3410, type, "talk_eng_8_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3411, type, "talk_eng_8_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3412, type, "talk_eng_8_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3413, type, "talk_eng_8_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3414, type, "talk_eng_8_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3415, type, "talk_eng_8_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3416, type, "talk_eng_8_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3417, type, "talk_eng_8_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3418, type, "talk_eng_8_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3419, type, "talk_eng_8_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3420, type, "talk_eng_8_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3421, type, "talk_eng_8_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3422, type, "talk_eng_8_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3423, type, "talk_eng_8_6_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3424, type, "talk_eng_8_6_b_2.mp3").build());
        // talk_eng_9 set: 3425 to 3448. The second run of literals therefore holds 3448 − 3149 + 1
        // = 300 rows: 6 × 24 + 5 × 12 + 4 × 24.
        realm.insertOrUpdate(new GameResource.Builder(3425, type, "talk_eng_9_1_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3426, type, "talk_eng_9_1_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3427, type, "talk_eng_9_1_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3428, type, "talk_eng_9_1_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3429, type, "talk_eng_9_2_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3430, type, "talk_eng_9_2_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3431, type, "talk_eng_9_2_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3432, type, "talk_eng_9_2_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3433, type, "talk_eng_9_3_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3434, type, "talk_eng_9_3_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3435, type, "talk_eng_9_3_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3436, type, "talk_eng_9_3_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3437, type, "talk_eng_9_4_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3438, type, "talk_eng_9_4_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3439, type, "talk_eng_9_4_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3440, type, "talk_eng_9_4_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3441, type, "talk_eng_9_5_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3442, type, "talk_eng_9_5_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3443, type, "talk_eng_9_5_b_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3444, type, "talk_eng_9_5_b_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3445, type, "talk_eng_9_6_a_1.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3446, type, "talk_eng_9_6_a_2.mp3").build());
        realm.insertOrUpdate(new GameResource.Builder(3447, type, "talk_eng_9_6_b_1.mp3").build());
        // The last TALK row takes 3448. Together with the 390 rows of the first run, the TALK pass
        // writes 690 rows, and make writes 1340 in all.
        realm.insertOrUpdate(new GameResource.Builder(3448, type, "talk_eng_9_6_b_2.mp3").build());
    }
}
