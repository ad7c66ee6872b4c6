// A stand-in for the app's server, for tests and the start command: the store, each user's bought products and their places in My World, and the points bankbook.
package ixdalin.yface.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ixdalin.yface.api.dto.ProductDto;
import ixdalin.yface.api.dto.StoreBuyDto;
import ixdalin.yface.database.model.Bankbook;
import ixdalin.yface.database.model.MyWorldProduct;
import ixdalin.yface.database.model.Product;
import ixdalin.yface.database.model.StoreProduct;

/**
 * The products and their prices are the app's own seed. A user's bankbook starts on the day of
 * the first purchase, from the points the account had then; each later day with a purchase adds
 * its line.
 */
final class StoreEndpoints {

    /** Product idx → the product's theme raw value, in the seed's order. */
    private final Map<Integer, Integer> productThemes = new LinkedHashMap<>();
    /** Product idx → price. */
    private final Map<Integer, Integer> productPrices = new HashMap<>();
    /** Account idx → the user's bought products, by product idx, in the order bought. */
    private final Map<Integer, Map<Integer, MyWorldProduct>> purchases = new HashMap<>();
    /** Account idx → the user's bankbook. */
    private final Map<Integer, PointBook> pointBooks = new HashMap<>();
    private Accounts accounts;

    StoreEndpoints() {
        for (Product product : AppSeed.rows("server-catalogue", Product.class)) {
            productThemes.put(product.getIdx(), product.getTheme().getRawValue());
            productPrices.put(product.getIdx(), product.getPrice());
        }
    }

    void register(StubServer server) {
        accounts = server.accounts;
        server.route("store/products", this::fetchStoreProducts);
        server.route("store/products/order", this::buyStoreProduct);
        server.route("me/products", this::fetchMyWorldProducts);
        server.route("me/products/save", this::saveMyWorldProducts);
        server.route("me/points", this::fetchBankbook);
    }

    /** Every product of the theme, each with whether this user has bought it. */
    private Object fetchStoreProducts(ApiRequest request) throws ApiError {
        Map<Integer, MyWorldProduct> bought = purchasesOf(accounts.current(request));
        int theme = request.body(ProductDto.class).theme;

        List<StoreProduct> storeProducts = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : productThemes.entrySet()) {
            if (entry.getValue() != theme)
                continue;
            StoreProduct storeProduct = new StoreProduct();
            storeProduct.idx = entry.getKey();
            storeProduct.isUserPurchased = bought.containsKey(entry.getKey());
            storeProducts.add(storeProduct);
        }
        if (storeProducts.isEmpty())
            throw new ApiError(400, "없는 테마예요.");
        return storeProducts;
    }

    /** The app reads nothing back: it lowers its own copy of the points by the price. */
    private Object buyStoreProduct(ApiRequest request) throws ApiError {
        Account account = accounts.current(request);
        int productIdx = request.body(StoreBuyDto.class).pIdx;
        Integer price = productPrices.get(productIdx);
        if (price == null)
            throw new ApiError(404, "없는 물건이에요.");
        Map<Integer, MyWorldProduct> bought = purchasesOf(account);
        if (bought.containsKey(productIdx))
            throw new ApiError(409, "이미 산 물건이에요.");
        if (account.userPoints < price)
            throw new ApiError(400, "포인트가 모자라요.");

        pointBookOf(account).use(Days.dayOf(new Date()), price);
        account.userPoints -= price;
        MyWorldProduct myWorldProduct = new MyWorldProduct();
        myWorldProduct.idx = productIdx;
        bought.put(productIdx, myWorldProduct);
        return null;
    }

    /** The bought products of the theme with their places; idx is the product's idx. */
    private Object fetchMyWorldProducts(ApiRequest request) throws ApiError {
        Map<Integer, MyWorldProduct> bought = purchasesOf(accounts.current(request));
        int theme = request.body(ProductDto.class).theme;

        List<MyWorldProduct> myWorldProducts = new ArrayList<>();
        for (MyWorldProduct myWorldProduct : bought.values()) {
            if (productThemes.get(myWorldProduct.idx) == theme)
                myWorldProducts.add(myWorldProduct);
        }
        return myWorldProducts;
    }

    private Object saveMyWorldProducts(ApiRequest request) throws ApiError {
        Map<Integer, MyWorldProduct> bought = purchasesOf(accounts.current(request));
        SaveBody body = request.body(SaveBody.class);
        if (body.products == null)
            throw new ApiError(400, "저장할 물건이 없어요.");
        for (Place place : body.products) {
            if (!bought.containsKey(place.idx))
                throw new ApiError(400, "사지 않은 물건이에요.");
        }
        for (Place place : body.products) {
            MyWorldProduct myWorldProduct = bought.get(place.idx);
            myWorldProduct.coordinateX = place.coordinateX;
            myWorldProduct.coordinateY = place.coordinateY;
        }
        return null;
    }

    private Object fetchBankbook(ApiRequest request) throws ApiError {
        Account account = accounts.current(request);
        PointBook book = pointBooks.get(account.idx);
        return book == null ? new ArrayList<Bankbook>() : book.lines();
    }

    private Map<Integer, MyWorldProduct> purchasesOf(Account account) {
        Map<Integer, MyWorldProduct> bought = purchases.get(account.idx);
        if (bought == null) {
            bought = new LinkedHashMap<>();
            purchases.put(account.idx, bought);
        }
        return bought;
    }

    private PointBook pointBookOf(Account account) {
        PointBook book = pointBooks.get(account.idx);
        if (book == null) {
            book = new PointBook(account.userPoints);
            pointBooks.put(account.idx, book);
        }
        return book;
    }

    /** Points a game gave, on today's line of the user's bankbook; called before they are added. */
    void gain(Account account, int points) {
        pointBookOf(account).line(Days.dayOf(new Date()))[0] += points;
    }

    /** One user's points per day, from the total the account had before its first line. */
    private static final class PointBook {
        private final int startingTotal;
        /** Day → {gained, used}. */
        private final TreeMap<Long, int[]> days = new TreeMap<>();

        PointBook(int startingTotal) {
            this.startingTotal = startingTotal;
        }

        void use(long day, int points) {
            line(day)[1] += points;
        }

        int[] line(long day) {
            int[] line = days.get(day);
            if (line == null) {
                line = new int[2];
                days.put(day, line);
            }
            return line;
        }

        /** Oldest first; days counts from 1 on the book's first day. */
        List<Bankbook> lines() {
            List<Bankbook> lines = new ArrayList<>();
            int total = startingTotal;
            for (Map.Entry<Long, int[]> entry : days.entrySet()) {
                total += entry.getValue()[0] - entry.getValue()[1];
                Bankbook bankbook = new Bankbook();
                bankbook.days = (int) (entry.getKey() - days.firstKey()) + 1;
                bankbook.obtain_point = entry.getValue()[0];
                bankbook.use_point = entry.getValue()[1];
                bankbook.total_point = total;
                lines.add(bankbook);
            }
            return lines;
        }
    }

    /** The body of me/products/save. */
    private static final class SaveBody {
        List<Place> products;
    }

    private static final class Place {
        int idx;
        int coordinateX;
        int coordinateY;
    }
}
