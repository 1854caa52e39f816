/*
 * Operations the screen asks of its presenter: loading rules, validating entered data, and
 * releasing the view.
 */
package ego.now.driver.ui.fragments.register.personal.info;

import com.ixlanex.common.pojo.driver_files.driver.post.PersonalData;

interface Presenter {
    void loadRules();

    void validatePersonalInfo(PersonalData personalData);

    void unbind();
}
