/*
 * Seeds the product catalog by writing one hundred Product rows into the passed Realm, split
 * across four themes. make calls one method per theme, and each method fixes a Theme and inserts
 * 25 rows built with Product.Builder through Realm.insertOrUpdate. Each theme takes its own block
 * of ids: 1–25, 26–50, 51–75 and 76–100. Every row carries a Korean name, an English name and a
 * run of integers, and the fifth-argument grid is the same in all four themes.
 * RealmSeedTransaction calls make from its execute method, which Realm runs inside a write
 * transaction, and insertOrUpdate needs that transaction.
 */
package ixdalin.yface.database.seed;

import io.realm.Realm;

import ixdalin.yface.database.model.Product;
import ixdalin.yface.util.Theme;

/**
 * Package-private, so only code in the seed package, such as RealmSeedTransaction, can create and
 * run it.
 */
class ProductSeedData extends RealmSeedData {

    @Override
    void make(Realm realm) {
        // The order of these four calls does not change what ends up stored, because the id blocks
        // never overlap and no call overwrites another's rows. If an insert throws, the exception
        // leaves make and the themes after it are not written.
        makeDinosaurProducts(realm);
        makePrincessProducts(realm);
        makeWorldProducts(realm);
        makeRobotProducts(realm);
    }

    private void makeDinosaurProducts(Realm realm) {
        // Despite its name, themeId holds a Theme enum constant, and all 25 rows below share it.
        final Theme themeId = Theme.DINOSAUR;

        // Arguments run: a number unique from 1 to 100 across the file, the theme, the Korean
        // name, the English name, then integers. In every theme the sixth argument picks a group
        // of five, the seventh runs 1 to 5 within it, and the fifth climbs inside each group.
        // insertOrUpdate replaces an existing row with the same primary key, so seeding again
        // overwrites these rows instead of adding copies.
        realm.insertOrUpdate(new Product.Builder(1, themeId, "파타곱테릭스", "Patagopteryx", 800, 1, 1, 1, 2).build());
        realm.insertOrUpdate(new Product.Builder(2, themeId, "갈리미무스", "Gallimimus", 1200, 1, 2, 1, 5).build());
        realm.insertOrUpdate(new Product.Builder(3, themeId, "오비랍토르", "Oviraptor", 1500, 1, 3, 1, 3).build());
        realm.insertOrUpdate(new Product.Builder(4, themeId, "힙실로포돈", "Hypsilophodon", 1800, 1, 4, 1, 7).build());
        realm.insertOrUpdate(new Product.Builder(5, themeId, "안세리미무스", "Anserimimus", 2000, 1, 5, 1, 1).build());
        // Group 2 begins here. Its fifth argument rises in steps of 600, from 1200 to 3600, while
        // group 1 rises unevenly by 400, 300, 300 and 200.
        realm.insertOrUpdate(new Product.Builder(6, themeId, "민미", "Minmi", 1200, 2, 1, 1, 8).build());
        realm.insertOrUpdate(new Product.Builder(7, themeId, "스티키몰로크", "Stygimoloch", 1800, 2, 2, 1, 4).build());
        realm.insertOrUpdate(new Product.Builder(8, themeId, "켄트로사우루스", "Kentrosaurus", 2400, 2, 3, 2, 4).build());
        // For dinosaurs the last argument takes values from 1 to 8. The eighth mostly rises with
        // the id but not strictly, as id 8 has 2 and id 9 has 1.
        realm.insertOrUpdate(new Product.Builder(9, themeId, "테스켈로사우루스", "Thescelosaurus", 3000, 2, 4, 1, 6).build());
        realm.insertOrUpdate(new Product.Builder(10, themeId, "주니케라톱스", "Zuniceratops", 3600, 2, 5, 2, 3).build());
        realm.insertOrUpdate(new Product.Builder(11, themeId, "텔마토사우루스", "Telmatosaurus", 2000, 3, 1, 2, 1).build());
        realm.insertOrUpdate(new Product.Builder(12, themeId, "트리케라톱스", "Triceratops", 2800, 3, 2, 2, 6).build());
        realm.insertOrUpdate(new Product.Builder(13, themeId, "에다포사우루스", "Edaphosaurus", 3600, 3, 3, 2, 5).build());
        realm.insertOrUpdate(new Product.Builder(14, themeId, "닉토사우루스", "Nyctosaurus", 4400, 3, 4, 2, 2).build());
        realm.insertOrUpdate(new Product.Builder(15, themeId, "디메트로돈", "Dimetrodon", 5200, 3, 5, 3, 5).build());
        realm.insertOrUpdate(new Product.Builder(16, themeId, "케라토사우루스", "Ceratosaurus", 2500, 4, 1, 3, 1).build());
        realm.insertOrUpdate(new Product.Builder(17, themeId, "프테라노돈", "Pteranodon", 3500, 4, 2, 3, 2).build());
        realm.insertOrUpdate(new Product.Builder(18, themeId, "크로노사우루스", "Kronosaurus", 4500, 4, 3, 3, 3).build());
        realm.insertOrUpdate(new Product.Builder(19, themeId, "스코미무스", "Suchomimus", 5500, 4, 4, 3, 4).build());
        realm.insertOrUpdate(new Product.Builder(20, themeId, "타르보사우루스", "Tarbosaurus", 6500, 4, 5, 4, 4).build());
        realm.insertOrUpdate(new Product.Builder(21, themeId, "고르고사우루스", "Gorgosaurus", 3000, 5, 1, 4, 2).build());
        realm.insertOrUpdate(new Product.Builder(22, themeId, "티라노사우루스", "Tyrannosaurus", 4200, 5, 2, 4, 3).build());
        realm.insertOrUpdate(new Product.Builder(23, themeId, "트로페오그나투스", "Tropeognathus", 5400, 5, 3, 4, 1).build());
        realm.insertOrUpdate(new Product.Builder(24, themeId, "에라스모사우루스", "Elasmosaurus", 6600, 5, 4, 5, 2).build());
        realm.insertOrUpdate(new Product.Builder(25, themeId, "스피노사우루스", "Spinosaurus", 7800, 5, 5, 5, 1).build());
    }

    private void makePrincessProducts(Realm realm) {
        // Same pattern as the dinosaur method, with the Princess theme applied to ids 26 to 50.
        final Theme themeId = Theme.PRINCESS;

        // Princess rows pass ten arguments, one integer more than the other themes, so they use a
        // different Builder constructor. Here the eighth argument always repeats the group number
        // in the sixth, and the ninth and tenth each hold a value from 1 to 5.
        realm.insertOrUpdate(new Product.Builder(26, themeId, "투톤 레드 스퀘어백", "Red Clutch Bag", 800, 1, 1, 1, 1, 5).build());
        realm.insertOrUpdate(new Product.Builder(27, themeId, "베이비 쉬폰자켓", "Chiffon Jacket", 1200, 1, 2, 1, 2, 2).build());
        realm.insertOrUpdate(new Product.Builder(28, themeId, "클래식 체크 스커트", "Checkered Skirt", 1500, 1, 3, 1, 3, 1).build());
        realm.insertOrUpdate(new Product.Builder(29, themeId, "옐로스티치 가죽로퍼", "Yellow Leather Loafer", 1800, 1, 4, 1, 5, 3).build());
        realm.insertOrUpdate(new Product.Builder(30, themeId, "큐티 베어 헤어핀", "Bear Cub Hairpin", 2000, 1, 5, 1, 4, 4).build());
        realm.insertOrUpdate(new Product.Builder(31, themeId, "비단 자수 꽃신", "Silk shoes", 1200, 2, 1, 2, 1, 3).build());
        realm.insertOrUpdate(new Product.Builder(32, themeId, "함초롱 예담 머리띠", "Wedding Hairband", 1800, 2, 2, 2, 4, 4).build());
        realm.insertOrUpdate(new Product.Builder(33, themeId, "해님꽃 저고리", "Sunflower Jacket", 2400, 2, 3, 2, 3, 2).build());
        realm.insertOrUpdate(new Product.Builder(34, themeId, "차분나래 다홍치마", "Soft Crimson Skirt", 3000, 2, 4, 2, 5, 1).build());
        realm.insertOrUpdate(new Product.Builder(35, themeId, "하늬바람 부채", "Breeze fan", 3600, 2, 5, 2, 2, 5).build());
        // Group 3 begins here. Its fifth argument steps by 800: 2000, 2800, 3600, 4400, 5200.
        realm.insertOrUpdate(new Product.Builder(36, themeId, "슈퍼스타 레드 캔버스화", "Superstar Shoes", 2000, 3, 1, 3, 3, 3).build());
        realm.insertOrUpdate(new Product.Builder(37, themeId, "미니 리본 머리띠", "Ribbon Hairband", 2800, 3, 2, 3, 1, 4).build());
        realm.insertOrUpdate(new Product.Builder(38, themeId, "토끼 쁘띠 풍선", "Rabbit Balloon", 3600, 3, 3, 3, 4, 5).build());
        realm.insertOrUpdate(new Product.Builder(39, themeId, "도트 닷 도트 티셔츠", "Polka Dot T-Shirt", 4400, 3, 4, 3, 2, 2).build());
        realm.insertOrUpdate(new Product.Builder(40, themeId, "그레이 워싱 숏팬츠", "Washed Gray Shorts", 5200, 3, 5, 3, 5, 1).build());
        realm.insertOrUpdate(new Product.Builder(41, themeId, "마이 데일리 롱부츠", "My Daily Longboots", 2500, 4, 1, 4, 1, 3).build());
        realm.insertOrUpdate(new Product.Builder(42, themeId, "오마이 언발 탱크탑", "O My Tank top", 3500, 4, 2, 4, 4, 2).build());
        realm.insertOrUpdate(new Product.Builder(43, themeId, "스포트라이트 마이크", "Spotlight Mic", 4500, 4, 3, 4, 2, 5).build());
        realm.insertOrUpdate(new Product.Builder(44, themeId, "비비드 레인보우 스커트", "Rainbow Skirt", 5500, 4, 4, 4, 3, 1).build());
        realm.insertOrUpdate(new Product.Builder(45, themeId, "트윙클 플라워 헤어", "Twinkle Flower Hairpin", 6500, 4, 5, 4, 5, 4).build());
        // Group 5 begins here. Its fifth argument steps by 1200, from 3000 up to 7800, the largest
        // value used in any theme.
        realm.insertOrUpdate(new Product.Builder(46, themeId, "순백의 신부 면사", "White Wedding Veil", 3000, 5, 1, 5, 2, 2).build());
        realm.insertOrUpdate(new Product.Builder(47, themeId, "별빛 달빛 목걸이", "Starry Necklace", 4200, 5, 2, 5, 3, 4).build());
        realm.insertOrUpdate(new Product.Builder(48, themeId, "천상의 영광 드레스", "Angel's Dress", 5400, 5, 3, 5, 5, 1).build());
        realm.insertOrUpdate(new Product.Builder(49, themeId, "아프로디테 웨딩 부케", "Aphrodite Bouquet", 6600, 5, 4, 5, 4, 5).build());
        realm.insertOrUpdate(new Product.Builder(50, themeId, "샤이닝 화이트 웨딩슈즈", "Shiny Wedding Shoes", 7800, 5, 5, 5, 1, 3).build());
    }

    private void makeWorldProducts(Realm realm) {
        // The World theme covers ids 51 to 75.
        final Theme themeId = Theme.WORLD;

        // For World rows the last two integers copy the sixth and seventh. For example, id 58
        // carries 2, 3 in both places, and id 75 carries 5, 5 twice.
        realm.insertOrUpdate(new Product.Builder(51, themeId, "경복궁", "Gyeongbok Palace", 800, 1, 1, 1, 1).build());
        realm.insertOrUpdate(new Product.Builder(52, themeId, "후지산", "Mt. Fuji", 1200, 1, 2, 1, 2).build());
        realm.insertOrUpdate(new Product.Builder(53, themeId, "만리장성", "Great Wall", 1500, 1, 3, 1, 3).build());
        realm.insertOrUpdate(new Product.Builder(54, themeId, "타지마할", "Taj Mahal", 1800, 1, 4, 1, 4).build());
        realm.insertOrUpdate(new Product.Builder(55, themeId, "앙코르와트", "Angkor Wat", 2000, 1, 5, 1, 5).build());
        realm.insertOrUpdate(new Product.Builder(56, themeId, "통가리로 국립공원", "Tongariro Natl. Park", 1200, 2, 1, 2, 1).build());
        realm.insertOrUpdate(new Product.Builder(57, themeId, "에어즈락", "Ayers Rock", 1800, 2, 2, 2, 2).build());
        realm.insertOrUpdate(new Product.Builder(58, themeId, "아웃백", "Outback", 2400, 2, 3, 2, 3).build());
        realm.insertOrUpdate(new Product.Builder(59, themeId, "그레이트 베리어 리프", "Great Barrier Reef", 3000, 2, 4, 2, 4).build());
        realm.insertOrUpdate(new Product.Builder(60, themeId, "오페라하우스", "Opera House", 3600, 2, 5, 2, 5).build());

        // The blank line above marks the start of group 3, whose fifth-argument values, 2000 to
        // 5200, match the other themes.
        realm.insertOrUpdate(new Product.Builder(61, themeId, "세렝게티 국립공원", "Serengeti Natl. Park", 2000, 3, 1, 3, 1).build());
        realm.insertOrUpdate(new Product.Builder(62, themeId, "빅토리아 폭포", "Victoria Falls", 2800, 3, 2, 3, 2).build());
        realm.insertOrUpdate(new Product.Builder(63, themeId, "사하라 사막", "Sahara Desert", 3600, 3, 3, 3, 3).build());
        realm.insertOrUpdate(new Product.Builder(64, themeId, "스핑크스", "Sphinx", 4400, 3, 4, 3, 4).build());
        realm.insertOrUpdate(new Product.Builder(65, themeId, "피라미드", "Pyramids", 5200, 3, 5, 3, 5).build());
        // Group 4 begins here. Its fifth argument steps by 1000: 2500, 3500, 4500, 5500, 6500.
        realm.insertOrUpdate(new Product.Builder(66, themeId, "사그라다 파밀리아 성당", "Sagrada Familia", 2500, 4, 1, 4, 1).build());
        realm.insertOrUpdate(new Product.Builder(67, themeId, "피사의 사탑", "Tower of Pisa", 3500, 4, 2, 4, 2).build());
        realm.insertOrUpdate(new Product.Builder(68, themeId, "콜로세움", "Colosseum", 4500, 4, 3, 4, 3).build());
        realm.insertOrUpdate(new Product.Builder(69, themeId, "파르테논 신전", "Temple of Parthenon", 5500, 4, 4, 4, 4).build());
        realm.insertOrUpdate(new Product.Builder(70, themeId, "에펠탑", "Eiffel Tower", 6500, 4, 5, 4, 5).build());
        realm.insertOrUpdate(new Product.Builder(71, themeId, "이과수 폭포", "Iguassu Falls", 3000, 5, 1, 5, 1).build());
        realm.insertOrUpdate(new Product.Builder(72, themeId, "리우데자네이루 예수상", "Christ Redeemer", 4200, 5, 2, 5, 2).build());
        realm.insertOrUpdate(new Product.Builder(73, themeId, "그랜드 캐니언", "Grand Canyon", 5400, 5, 3, 5, 3).build());
        realm.insertOrUpdate(new Product.Builder(74, themeId, "마추피추", "Machu Picchu", 6600, 5, 4, 5, 4).build());
        realm.insertOrUpdate(new Product.Builder(75, themeId, "자유의 여신상", "Statue of Liberty", 7800, 5, 5, 5, 5).build());
    }

    private void makeRobotProducts(Realm realm) {

        // The Robot theme covers ids 76 to 100, the last block.
        final Theme themeId = Theme.ROBOT;

        // Robot rows keep the same fifth-argument grid. Their eighth argument never drops as the
        // id rises, going from 1 at id 76 to 5 at ids 99 and 100, and their last argument ranges
        // from 1 to 8.
        realm.insertOrUpdate(new Product.Builder(76, themeId, "로우로우-143", "Robo-143", 800, 1, 1, 1, 5).build());
        realm.insertOrUpdate(new Product.Builder(77, themeId, "로오미", "Roy MI", 1200, 1, 2, 1, 6).build());
        realm.insertOrUpdate(new Product.Builder(78, themeId, "봄빙봄빙", "Bombing Bot", 1500, 1, 3, 1, 7).build());
        realm.insertOrUpdate(new Product.Builder(79, themeId, "메타러버봇", "Meta-Lover Bot", 1800, 1, 4, 1, 8).build());
        realm.insertOrUpdate(new Product.Builder(80, themeId, "닥터그레이", "Dr. Grey", 2000, 1, 5, 1, 1).build());
        realm.insertOrUpdate(new Product.Builder(81, themeId, "로보카봇", "RoboCop", 1200, 2, 1, 1, 2).build());
        realm.insertOrUpdate(new Product.Builder(82, themeId, "다크레인저", "Dark Ranger", 1800, 2, 2, 1, 3).build());
        realm.insertOrUpdate(new Product.Builder(83, themeId, "헬레베큠", "Heller Vacuum", 2400, 2, 3, 1, 4).build());
        realm.insertOrUpdate(new Product.Builder(84, themeId, "트리퍼스톤", "Tree Phoston", 3000, 2, 4, 2, 1).build());
        realm.insertOrUpdate(new Product.Builder(85, themeId, "E봇-198", "E-Bot 198", 3600, 2, 5, 2, 4).build());
        realm.insertOrUpdate(new Product.Builder(86, themeId, "자이언트베어", "Giant Bear", 2000, 3, 1, 2, 3).build());
        realm.insertOrUpdate(new Product.Builder(87, themeId, "블루피코", "Blue Pico", 2800, 3, 2, 2, 5).build());
        realm.insertOrUpdate(new Product.Builder(88, themeId, "레블드론", "Level Drone", 3600, 3, 3, 2, 2).build());
        realm.insertOrUpdate(new Product.Builder(89, themeId, "아이언-139", "Iron 139", 4400, 3, 4, 2, 6).build());
        realm.insertOrUpdate(new Product.Builder(90, themeId, "파이오세틴", "Pyroteknicon-1", 5200, 3, 5, 3, 4).build());

        // The blank line above marks the start of group 4, which again runs 2500 to 6500 in steps
        // of 1000.
        realm.insertOrUpdate(new Product.Builder(91, themeId, "G.I.T", "G.I.T", 2500, 4, 1, 3, 5).build());
        realm.insertOrUpdate(new Product.Builder(92, themeId, "핫데빌조커", "Hot Devil Joker", 3500, 4, 2, 3, 1).build());
        realm.insertOrUpdate(new Product.Builder(93, themeId, "알파스테이션", "Alpha Station", 4500, 4, 3, 3, 2).build());
        realm.insertOrUpdate(new Product.Builder(94, themeId, "알파토믹", "Alphatomic", 5500, 4, 4, 3, 3).build());
        realm.insertOrUpdate(new Product.Builder(95, themeId, "일렉트로플래텀", "Electronion", 6500, 4, 5, 4, 1).build());
        realm.insertOrUpdate(new Product.Builder(96, themeId, "하이드로펠프스", "Hydrogina", 3000, 5, 1, 4, 2).build());
        realm.insertOrUpdate(new Product.Builder(97, themeId, "다이아빌리아드", "Diabolicant", 4200, 5, 2, 4, 3).build());
        realm.insertOrUpdate(new Product.Builder(98, themeId, "아쿠아메탈-147", "Aqua Metal 147", 5400, 5, 3, 4, 4).build());
        realm.insertOrUpdate(new Product.Builder(99, themeId, "트리메가케리트론", "TriMegaTron", 6600, 5, 4, 5, 1).build());
        // This row has the highest id in the file. A new row needs an id that no row above uses,
        // or insertOrUpdate will replace that row instead of adding one.
        realm.insertOrUpdate(new Product.Builder(100, themeId, "플래티넘엑시드", "Platinum EXID", 7800, 5, 5, 5, 2).build());
    }
}
