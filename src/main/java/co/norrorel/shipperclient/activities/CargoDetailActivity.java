/*
 * Edits the cargo part of an order and hands the order back as the activity result. onCreate reads
 * an Order, a vehicle type and a city code from the launching intent, and closes at once if the
 * vehicle data is missing. It then fills the screen from the order. Type and price are picked from
 * list dialogs, and volume and remark come from a seek bar and a text field, each through a
 * listener that is given this activity. A snapshot of the starting values lets hasChanges decide
 * whether leaving needs confirmation, and confirm writes the remark and returns cargoInfo.
 */
package co.norrorel.shipperclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.norrorel.shipperclient.R;
import co.norrorel.shipperclient.constant.CityVehicleStore;
import co.norrorel.shipperclient.model.Order;
import co.norrorel.shipperclient.model.Vehicle;
import co.norrorel.shipperclient.utils.CargoTypes;
import co.norrorel.shipperclient.views.activities.MvpActivity;

import java.util.Iterator;
import java.util.Map;

public class CargoDetailActivity extends MvpActivity {
    @BindView(R.id.tv_cargo_type)
    TextView tvCargoType;
    @BindView(R.id.tv_cargo_price)
    TextView tvCargoPrice;
    @BindView(R.id.volume_bar)
    SeekBar volumeBar;
    @BindView(R.id.volume_text)
    TextView volumeText;
    @BindView(R.id.extra_text)
    EditText extraText;
    @BindView(R.id.text_progress)
    TextView textProgress;


    /**
     * -1 means the intent carried no vehicle type, and onCreate finishes on that value.
     */
    int vehicleType = -1;
    String cityCode = "";
    /**
     * Replaced in onCreate by the vehicle's volume, which the seek bar's full range stands for.
     */
    float volumeCapacity=1;

    /**
     * The working order, which is returned as the result on confirm.
     */
    Order cargoInfo;
    /**
     * Holds the values cargoInfo had when the screen opened, and serves only as the baseline for
     * hasChanges.
     */
    Order editedInfo;



    /**
     * Copies the type names in the map's iteration order. The same array goes to the click
     * listener, so a clicked index resolves to the name shown at that row.
     */
    private void showCargoTypeDialog(){
        String [] cargoTypes = new String[CargoTypes.typeNames.size()];
        Iterator iter = CargoTypes.typeNames.entrySet().iterator();
        int index=0;
        while(iter.hasNext()){
            cargoTypes[index]=(String)((Map.Entry)iter.next()).getValue();
            index++;
        }

        new AlertDialog.Builder(this)
                .setItems(cargoTypes, new CargoTypeClickListener(this,cargoTypes))
                .create().show();

    }


    private void showPriceDialog(){
        // Four fixed range labels that are shown as they are and passed to the listener together
        // with the dialog.
        String [] priceGroups = new String[]{"0-1000元","1000-3000元","3000-10000元","10000元以上"};
        new AlertDialog.Builder(this)
                .setItems(priceGroups, new CargoPriceClickListener(this,priceGroups))
                .create().show();

    }

    /**
     * Only the remark is read from the screen here, so the type, price and volume must already be
     * in cargoInfo.
     */
    private void saveAndFinish(){
         String remark = extraText.getText().toString().trim();


        cargoInfo.setOrderRemark(remark);

        Intent intent = new Intent();
        // Returned under the same extra key the order arrived with, so the caller can read it back
        // the same way.
        intent.putExtra("extra.order.Parcelable", cargoInfo);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns true on the first field that differs from the opening snapshot. The remark is
     * compared against the live, trimmed text, matching what saveAndFinish would store.
     */
    public boolean hasChanges(){
        if(editedInfo.getGoodsType()!=cargoInfo.getGoodsType()){
            return true;
        }
        if(!editedInfo.getGoodsPrice().equals(cargoInfo.getGoodsPrice())){
            return true;
        }
        if(!editedInfo.getOrderRemark().equals(extraText.getText().toString().trim())){
            return true;
        }
        // Compares primitive float values, so two volume objects holding the same number count as
        // equal.
        if(editedInfo.getGoodsVolume().floatValue() !=cargoInfo.getGoodsVolume().floatValue()){
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes need a confirmation first. The negative button has no listener, so it
        // only closes the dialog and the user stays on the screen.
        if(hasChanges()){
            new AlertDialog.Builder(this)
                    .setTitle("确认要返回吗")
                    .setMessage("你已选择货物种类选项，若直接返回将不能保存")
                    .setPositiveButton("确定", new FinishDialogClickListener(this))
                    .setNegativeButton("取消",null)
                    .create().show();
        }
        else{
            super.onBackPressed();
        }
    }

    /**
     * The header back icon goes through onBackPressed, so it gets the same unsaved-changes check
     * as the system back key.
     */
    @OnClick({R.id.img_back, R.id.ll_cargo_type, R.id.ll_cargo_price, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_cargo_type:
                showCargoTypeDialog();
                break;
            case R.id.ll_cargo_price:
                showPriceDialog();
                break;
            case R.id.btn_confirm:
                saveAndFinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_detail);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        cargoInfo = getIntent().getParcelableExtra("extra.order.Parcelable");
        editedInfo = new Order();
        // With no order in the intent, a blank Order is used so the getters below and hasChanges
        // have an object to read.
        if(cargoInfo==null){
            cargoInfo = new Order();
        }

        // keep a copy of the initial values to detect unsaved changes
        editedInfo.setGoodsPrice(cargoInfo.getGoodsPrice());
        editedInfo.setGoodsType(cargoInfo.getGoodsType());
        editedInfo.setGoodsVolume(cargoInfo.getGoodsVolume());
        editedInfo.setOrderRemark(cargoInfo.getOrderRemark());

        // A missing vehicle type gives -1. A missing city code gives null, and TextUtils.isEmpty
        // treats null and empty the same.
        vehicleType = getIntent().getIntExtra("extra.vehicle.type",-1);
        cityCode = getIntent().getStringExtra("extra.city.code");


        if(vehicleType==-1||TextUtils.isEmpty(cityCode)){
            finish();
            return;
        }
        // An unknown vehicle type leaves no capacity to scale the seek bar against, so the screen
        // closes.
        Vehicle vehicle = CityVehicleStore.loadVehicle(vehicleType);
        if(vehicle==null){
            finish();
            return;
        }

        volumeCapacity = vehicle.getVolume();

        // The listeners are attached before the initial values are set, so the setProgress and
        // setText calls below also reach them.
        volumeBar.setOnSeekBarChangeListener(new CargoVolumeSeekBarListener(this));
        extraText.addTextChangedListener(new RemarkTextWatcher(this));

        // A goods type of zero or less is treated as not chosen, and the row keeps its layout
        // text.
        if(cargoInfo.getGoodsType()>0){
            tvCargoType.setText(CargoTypes.getName(cargoInfo.getGoodsType()));
        }

        if(!TextUtils.isEmpty(cargoInfo.getGoodsPrice())){
            tvCargoPrice.setText(cargoInfo.getGoodsPrice());

        }

        if(cargoInfo.getGoodsVolume().doubleValue()>0.0){
            volumeText.setText(cargoInfo.getGoodsVolume().toString());
            // Maps the volume onto the bar as a share of capacity. With max 100, volume 2.5 and
            // capacity 10 this gives 100*2.5/10 = 25, and the int cast drops any fraction.
            volumeBar.setProgress((int)(volumeBar.getMax()*cargoInfo.getGoodsVolume().doubleValue()/volumeCapacity));
        }

        extraText.setText(cargoInfo.getOrderRemark());


    }
}
