/*
 * Binds the constructor card, where the user picks single services from a list and the button
 * shows their total price. onBind stores the package, sets the title and description, takes the
 * package's service list, sets the button text from the sum of the checked prices, and hands that
 * same list to a child adapter. When a checkbox changes, onServiceChosen writes the flag into the
 * service object and works out the total again, so the rows and this holder share one state. The
 * button text depends on whether the stored post data marks an edit of a live advert. Tapping the
 * button sends the package and its checked services to the PackageChoiceListener.
 */
package uz.avtoelon.aps.apsservicepack.u441onstructor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.util.LocaleHelper;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.R;
import uz.avtoelon.aps.apsservicepack.ApsPackService;
import uz.avtoelon.aps.apsservicepack.ApsPackage;
import uz.avtoelon.aps.apsservicepack.ApsPackageViewHolder;
import uz.avtoelon.aps.apsservicepack.PackageChoiceListener;
import uz.avtoelon.post.domain.PostAdvertRepository;

public class ApsConstructorViewHolder extends ApsPackageViewHolder
        implements ServiceChoiceListener {

    // Header
    private TextView mConstructorTitle;

    // Body
    private TextView mDesc;
    private RecyclerView mServiceRecycler;
    /**
     * Created once per holder and attached to the recycler again on every bind, with the new
     * package's services.
     */
    private ApsConstructorPackageServiceAdapter mApsBasicPackageServiceAdapter;

    //Footer
    private Button mConstructorButton;

    // Package
    private ApsPackage mApsPackage;
    private PackageChoiceListener mPackageChoiceListener;
    /**
     * Starts empty and is replaced in bindBody by the list the package returns; onServiceChosen
     * sets the checked flags on those same service objects.
     */
    private List<ApsPackService> mServicesList;
    /**
     * Resolved from Koin when the holder is created and read on every update of the button text.
     */
    private PostAdvertRepository mPostAdvertRepository = KoinJavaComponent.get(PostAdvertRepository.class);

    public ApsConstructorViewHolder(View itemView) {
        super(itemView);
        initHeader();
        initBody();
        initFooter();
        mServicesList = new ArrayList<>();
    }

    @Override
    public void setPackageChoiceListener(PackageChoiceListener packageChoiceListener) {
        mPackageChoiceListener = packageChoiceListener;
    }

    @Override
    public void onBind(ApsPackage apsPackage) {
        // Must be set before bindBody runs, because updateSubmitButtonText returns early while the
        // package is null.
        mApsPackage = apsPackage;

        bindHeader(apsPackage);
        bindBody(apsPackage);
    }

    @Override
    public void onServiceChosen(ApsPackService apsPackService, boolean isChecked) {
        // The flag is stored on the service so that getChosenServices picks it up; for example,
        // checking services priced 5000 and 3000 gives a sum of 8000 and the paid button text.
        apsPackService.setChecked(isChecked);
        updateSubmitButtonText(getChosenServicesSum(getChosenServices()));
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // A reused holder should not report to the listener of its earlier binding, so a new
        // listener must be set after a rebind.
        mPackageChoiceListener = null;
    }

    @Override
    public void onClick(View v) {
        // A click before the first bind is ignored.
        if (mApsPackage == null) {
            return;
        }
        mPackageChoiceListener.onConstructorChosen(mApsPackage, getChosenServices());
    }

    /**
     * Keeps the checked services in list order; an empty list gives an empty result.
     */
    private List<ApsPackService> getChosenServices() {
        List<ApsPackService> list = new ArrayList<>();
        for (ApsPackService service : mServicesList) {
            if (service.isChecked()) {
                list.add(service);
            }
        }
        return list;
    }

    /**
     * Adds up the int prices; the result is 0 when nothing is checked, and then the free button
     * text is shown.
     */
    private int getChosenServicesSum(List<ApsPackService> chosenServices) {
        int sum = 0;
        for (ApsPackService service : chosenServices) {
            sum += service.getPrice();
        }
        return sum;
    }

    private void initHeader() {
        mConstructorTitle = itemView.findViewById(R.id.aps_constructor_package_title);
    }

    private void initBody() {
        mDesc = itemView.findViewById(R.id.aps_constructor_package_body_desc);
        mServiceRecycler = itemView.findViewById(R.id.aps_constructor_package_body_recycler);
        mServiceRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The adapter is created here but is attached to the recycler only in bindBody.
        mApsBasicPackageServiceAdapter = new ApsConstructorPackageServiceAdapter();
    }

    private void initFooter() {
        mConstructorButton = itemView.findViewById(R.id.aps_constructor_package_footer_button);
        mConstructorButton.setOnClickListener(this);
    }

    private void bindHeader(ApsPackage apsPackage) {
        mConstructorTitle.setText(LocaleHelper.getLabel(
                apsPackage.getApsPackDescription().getTitle()));
    }

    private void bindBody(ApsPackage apsPackage) {
        mDesc.setText(LocaleHelper.getLabel(
                apsPackage.getApsPackDescription().getPackageDescription()));

        mServicesList = apsPackage.getServices();

        // The total is worked out from flags already set on the incoming services, so services
        // checked earlier show a sum right away.
        updateSubmitButtonText(getChosenServicesSum(getChosenServices()));

        // This holder listens to the adapter, so a checkbox tap in any row reaches
        // onServiceChosen.
        mApsBasicPackageServiceAdapter.setServiceChoiceListener(this);
        mApsBasicPackageServiceAdapter.setList(mServicesList);

        mServiceRecycler.setAdapter(mApsBasicPackageServiceAdapter);
    }

    private void updateSubmitButtonText(int servicesSum) {
        if (mApsPackage == null) return;
        // A positive sum such as 8000 shows the paid text with that amount; a sum of 0 or below
        // shows the free text.
        if (servicesSum > 0) {
            setPaidTextForButton(servicesSum);
        } else {
            setFreeTextForButton();
        }
    }

    private void setPaidTextForButton(int servicesSum) {
        // While a live advert is being edited, the text comes from a string resource. Otherwise
        // the package's paid description is a String.format pattern with the sum as its only
        // argument, so its placeholder must accept an int.
        if (isEditAdvertLive()) {
            mConstructorButton.setText(itemView.getContext()
                    .getString(R.string.aps_constructor_button_paid_edit_text, servicesSum));
        } else {
            String constructorPaidButtonTextFmt = LocaleHelper
                    .getLabel(mApsPackage.getApsPackDescription().getButtonPaidDescription());
            mConstructorButton
                    .setText(String.format(constructorPaidButtonTextFmt, servicesSum));
        }
    }

    private void setFreeTextForButton() {
        if (isEditAdvertLive()) {
            mConstructorButton.setText(
                    itemView.getContext().getText(R.string.aps_constructor_button_free_edit_text));
        } else {
            mConstructorButton.setText(
                    LocaleHelper.getLabel(mApsPackage.getApsPackDescription().getButtonDescription()));
        }
    }

    /**
     * True only when the stored post data marks an edit of a live advert and the item view has a
     * context; the data is read again on each call.
     */
    private boolean isEditAdvertLive() {
         return mPostAdvertRepository
                .readPostAdvertData()
                .isEditLiveAdvert() && itemView.getContext() != null;
    }
}
