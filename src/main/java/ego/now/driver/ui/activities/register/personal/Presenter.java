/*
 * Contract for the registration presenter: post the combined data and release callbacks.
 */
package ego.now.driver.ui.activities.register.personal;

import com.ixlanex.common.pojo.driver_files.driver.post.PostPersonalData;

interface Presenter {
    void postPersonalInfo(PostPersonalData postPersonalData);

    void unbind();
}
