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

    /**
     * Field checks collect here; throwIfAny() sends them when there is any, with a message naming
     * each failed field's own (the app shows only the message).
     */
    static final class Fields {
        private final Map<String, String> failed = new LinkedHashMap<>();

        Fields check(boolean valid, String field, String message) {
            if (!valid)
                failed.put(field, message);
            return this;
        }

        void throwIfAny() {
            if (failed.isEmpty())
                return;
            ApiError error = new ApiError(422, String.join(". ", failed.values()) + ".");
            error.fieldErrors.putAll(failed);
            throw error;
        }
    }
}
