// A stand-in for the app's server, for tests and the start command: an error answer, sent as a non-2xx status with the app's ErrorResponse JSON.
package ixdalin.yface.server;

final class ApiError extends Exception {

    final int status;

    ApiError(int status, String message) {
        super(message);
        this.status = status;
    }
}
