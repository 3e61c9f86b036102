/*
 * Receives a service and its new checked state after a checkbox tap.
 */
package uz.avtoelon.aps.apsservicepack.u441onstructor;

import uz.avtoelon.aps.apsservicepack.ApsPackService;

public interface ServiceChoiceListener {

    void onServiceChosen(ApsPackService apsPackService, boolean isChecked);

}
