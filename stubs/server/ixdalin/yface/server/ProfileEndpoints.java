// A stand-in for the app's server, for tests and the start command: the profile photo, stored in memory and served back by URL.
package ixdalin.yface.server;

/** me/profiles/images: keeps the image it is sent and points the user's profileImgUrl at it. */
final class ProfileEndpoints {

    private StubServer server;
    private int uploadCount;

    void register(StubServer server) {
        this.server = server;
        server.route("me/profiles/images", this::uploadProfileImage);
    }

    /** Each upload gets its own URL, so a cached earlier photo is never shown for a new one. */
    private Object uploadProfileImage(ApiRequest request) throws ApiError {
        Account account = server.accounts.current(request);
        byte[] image = request.part("profileImg");
        if (image.length == 0)
            throw new ApiError(400, "The profile image is missing.");
        account.profileImgUrl = server.serve("profile_" + account.idx + "_" + ++uploadCount + ".png", image);
        return account;
    }
}
