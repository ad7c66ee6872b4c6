package ixdalin.yface.server;

import java.lang.reflect.Field;
import java.util.Map;

import ixdalin.yface.api.dto.AccumulatedPointDto;

/**
 * statistics/points is shared by the accumulated points and the praise chart, and its route is
 * registered with the praise chart's (issue 10). Until that route is there, the statistics tests
 * answer the path with StatisticsEndpoints.accumulatedPoints; once it is, it is left alone.
 */
public final class PointsRouteUntilWired {

    private PointsRouteUntilWired() {
    }

    public static synchronized void ensure(StubServer server) throws ReflectiveOperationException {
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        if (!((Map<?, ?>) routes.get(server)).containsKey("statistics/points"))
            server.route("statistics/points", request ->
                    server.statistics.accumulatedPoints(server.accounts.current(request), request.body(AccumulatedPointDto.class)));
    }
}
