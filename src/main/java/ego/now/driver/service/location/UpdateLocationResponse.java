/*
 * Gson model of the duty location reply, whose driver status decides whether the driver stays
 * online.
 */
package ego.now.driver.service.location;

import com.ixlanex.common.enums.UserStatus;

@SuppressWarnings("unused")
public class UpdateLocationResponse {
    public int code;
    public PartialData partialData;

    public class PartialData{
        public String lastRideId;
        public UserStatus currentStatus;
    }
}
