/*
 * Contract the help activity calls: loadOptionHelp starts a fetch, and unbind ends it on teardown.
 */
package ego.now.driver.ui.activities.help;

import com.ixlanex.option.enums.HelpOptions;

interface Presenter {

    void loadOptionHelp(HelpOptions options);

    void unbind();
}
