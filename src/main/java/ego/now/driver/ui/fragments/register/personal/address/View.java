/*
 * Callbacks through which the model delivers rules, nationalities and countries to the address
 * screen. onError reports which load failed through ErrorType, along with an error response and
 * status code.
 */
package ego.now.driver.ui.fragments.register.personal.address;

import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.help.CountriesResponseData;
import com.ixlanex.common.pojo.help.NationalitiesResponseData;
import com.ixlanex.common.pojo.rule2.RuleResponse;

interface View {

  enum ErrorType {
    rules, nationalities, countries, post_driver_info
  }

  void onError(ErrorType type, ErrorResponse response, int code);

  void onRulesLoaded(RuleResponse response);

  void onLoadNationalities(NationalitiesResponseData response);

  void onLoadCountries(CountriesResponseData response);
}
