/*
 * Operations the address screen asks of its model: three loads and unbind.
 */
package ego.now.driver.ui.fragments.register.personal.address;

interface Presenter {

  void loadRules();

  void loadNationalities();

  void loadCountries();

  void unbind();
}
