/*
 * Declares the feed calls: list the user's own feeds or the friends' feeds, upload an image as a
 * new feed, react to a feed, and delete one. Upload and reaction each return the resulting
 * SnsFeed.
 */
package ixdalin.yface.api;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import ixdalin.yface.api.dto.SnsDeleteDto;
import ixdalin.yface.api.dto.SnsDto;
import ixdalin.yface.api.dto.SnsReactionDto;
import ixdalin.yface.database.model.SnsFeed;

public interface SnsService {
    @POST("feeds")
    Call<List<SnsFeed>> fetchMySnsFeeds(@Body SnsDto snsDto);

    @POST("friends/feeds")
    Call<List<SnsFeed>> fetchFriendsSnsFeeds();

    @Multipart
    @POST("feeds/uploads")
    Call<SnsFeed> uploadSnsFeed(@Part MultipartBody.Part image);

    @POST("feeds/action")
    Call<SnsFeed> sendSnsFeedReaction(@Body SnsReactionDto snsReactionDto);

    @POST("feeds/remove")
    Call<Void> deleteSnsFeed(@Body SnsDeleteDto snsDeleteDto);
}
