package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An error reply in the app's ErrorResponse shape: {code, message, errCode, key, errors,
 * errorsFields, errorsWithMessages}. Field errors fill the last three together.
 */
final class ApiError extends RuntimeException {

    final int status;
    String errCode;
    String key;
    final Map<String, String> fieldErrors = new LinkedHashMap<>();

    ApiError(int status, String message) {
        super(message);
        this.status = status;
    }

    ApiError errCode(String errCode) {
        this.errCode = errCode;
        return this;
    }

    ApiError key(String key) {
        this.key = key;
        return this;
    }

    ApiError field(String field, String message) {
        fieldErrors.put(field, message);
        return this;
    }

    /** Field checks collect here; throw() sends them when there is any. */
    static final class Fields {
        private final ApiError error = new ApiError(422, "Some fields are not valid");

        Fields check(boolean valid, String field, String message) {
            if (!valid)
                error.field(field, message);
            return this;
        }

        void throwIfAny() {
            if (!error.fieldErrors.isEmpty())
                throw error;
        }
    }
}
