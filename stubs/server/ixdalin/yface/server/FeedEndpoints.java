// A stand-in for the app's server, for tests and the start command: the photo feeds, their images and reactions, kept in memory.
package ixdalin.yface.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ixdalin.yface.api.dto.SnsDeleteDto;
import ixdalin.yface.api.dto.SnsReactionDto;
import ixdalin.yface.database.model.SnsFeed;
import ixdalin.yface.main.activity.SnsActivity.SnsReaction;

/**
 * Each user's feeds, sent as the app's SnsFeed as the calling user sees them. A user's friends are
 * the other users. Each reaction is one user's on or off, and sending it again takes it back.
 */
final class FeedEndpoints {

    private StubServer server;
    /** Every feed by idx, oldest first. */
    private final Map<Integer, Feed> feeds = new LinkedHashMap<>();
    private int lastIdx;

    void register(StubServer server) {
        this.server = server;
        server.route("feeds", this::fetchUserFeeds);
        server.route("friends/feeds", this::fetchFriendsFeeds);
        server.route("feeds/uploads", this::upload);
        server.route("feeds/remove", this::remove);
        server.route("feeds/action", this::react);
    }

    /**
     * {uIdx}: that user's feeds, newest first. The body is read as UserQuery: Gson would build the
     * app's SnsDto with its constructor, which reads the app's signed-in User.
     */
    private Object fetchUserFeeds(ApiRequest request) throws ApiError {
        Account me = server.accounts.current(request);
        int uIdx = request.body(UserQuery.class).uIdx;
        return newestFirst(me, uIdx, false);
    }

    /** Every other user's feeds, newest first. */
    private Object fetchFriendsFeeds(ApiRequest request) throws ApiError {
        Account me = server.accounts.current(request);
        return newestFirst(me, me.idx, true);
    }

    /** The multipart part "image": kept and served by URL; the new feed is answered. */
    private Object upload(ApiRequest request) throws ApiError {
        Account me = server.accounts.current(request);
        byte[] image = request.part("image");
        if (image.length == 0)
            throw new ApiError(400, "사진이 비어 있어요.");
        Feed feed = new Feed();
        feed.idx = ++lastIdx;
        feed.owner = me;
        // Whole seconds: the app reads the time back as seconds.
        feed.regDate = new Date(System.currentTimeMillis() / 1000 * 1000);
        feed.imgUrl = server.serve("feed_" + feed.idx + ".png", image);
        feeds.put(feed.idx, feed);
        return feed.as(me);
    }

    private Object remove(ApiRequest request) throws ApiError {
        Account me = server.accounts.current(request);
        Feed feed = find(request.body(SnsDeleteDto.class).fIdx);
        if (feed.owner != me)
            throw new ApiError(403, "내 글만 지울 수 있어요.");
        feeds.remove(feed.idx);
        return null;
    }

    /** {fIdx, action}: turns the user's reaction on or off; the feed is answered. */
    private Object react(ApiRequest request) throws ApiError {
        Account me = server.accounts.current(request);
        SnsReactionDto dto = request.body(SnsReactionDto.class);
        Feed feed = find(dto.fIdx);
        SnsReaction reaction = dto.action == null ? null : SnsReaction.fromRawValue(dto.action);
        if (reaction == null)
            throw new ApiError(400, "Unknown reaction: " + dto.action);
        Set<Integer> users = feed.reactions.computeIfAbsent(reaction, r -> new HashSet<>());
        if (!users.remove(me.idx))
            users.add(me.idx);
        return feed.as(me);
    }

    private Feed find(int fIdx) throws ApiError {
        Feed feed = feeds.get(fIdx);
        if (feed == null)
            throw new ApiError(404, "지워진 글이에요.");
        return feed;
    }

    /** The feeds of the user uIdx, or with others true of everyone else. */
    private List<SnsFeed> newestFirst(Account viewer, int uIdx, boolean others) {
        List<SnsFeed> answer = new ArrayList<>();
        for (Feed feed : feeds.values()) {
            if ((feed.owner.idx == uIdx) != others)
                answer.add(0, feed.as(viewer));
        }
        return answer;
    }

    private static final class UserQuery {
        int uIdx;
    }

    private static final class Feed {
        int idx;
        Account owner;
        Date regDate;
        String imgUrl;
        /** The users who made each reaction. */
        final Map<SnsReaction, Set<Integer>> reactions = new EnumMap<>(SnsReaction.class);

        SnsFeed as(Account viewer) {
            SnsFeed answer = new SnsFeed();
            answer.idx = idx;
            answer.uIdx = owner.idx;
            answer.nickname = owner.nickname;
            answer.regDate = regDate;
            answer.imgUrl = imgUrl;
            answer.likeCount = users(SnsReaction.LIKE).size();
            answer.coolCount = users(SnsReaction.COOL).size();
            answer.enviousCount = users(SnsReaction.ENVIOUS).size();
            answer.prettyCount = users(SnsReaction.PRETTY).size();
            answer.isLikeActive = users(SnsReaction.LIKE).contains(viewer.idx);
            answer.isCoolActive = users(SnsReaction.COOL).contains(viewer.idx);
            answer.isEnviousActive = users(SnsReaction.ENVIOUS).contains(viewer.idx);
            answer.isPrettyActive = users(SnsReaction.PRETTY).contains(viewer.idx);
            return answer;
        }

        private Set<Integer> users(SnsReaction reaction) {
            return reactions.getOrDefault(reaction, Set.of());
        }
    }
}
