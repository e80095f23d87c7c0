/*
 * Shows a bike's number, energy, kilometre figure and distance on a detail screen, taking all four
 * as strings from the launching intent's extras. init binds the text views through ButterKnife and
 * builds a presenter with this activity as its view. On each resume, loadBikeInfo hands the extras
 * to the presenter, which calls back the show methods that set the text views. loadBikeInfo relies
 * on the presenter and the bound views that init sets up.
 */
package com.cytavel.ebike.business.bikedetail;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.bikedetail.presenter.BikeDetailContract;
import com.cytavel.ebike.business.bikedetail.presenter.BikeDetailPresenter;

public class EBikeDetailActivity extends BaseActivity implements BikeDetailContract.BikeDetailView {

    @BindView(R.id.energy_tv)
    TextView energyTv;

    @BindView(R.id.kilometer_tv)
    TextView kilometerTv;

    @BindView(R.id.distance_tv)
    TextView distanceTv;

    @BindView(R.id.bike_no_tv)
    TextView bikeNoTv;

    private BikeDetailContract presenter;


    private void loadBikeInfo() {
        // A missing extra comes back as null and is passed on unchanged; only the bike number is
        // formatted, into the bike_no string resource.
        String bikeNo = getIntent().getStringExtra("bikeNo");
        String energy = getIntent().getStringExtra("energy");
        String kilometer = getIntent().getStringExtra("kilometer");
        String distance = getIntent().getStringExtra("distance");

        presenter.showBikeNo(getString(R.string.bike_no, bikeNo));
        presenter.showDistance(distance);
        presenter.showEnergyAndKilometer(energy, kilometer);
    }

    @Override
    public void showBikeNo(String bikeNo) {
        bikeNoTv.setText(bikeNo);
    }

    @Override
    public void showEnergy(String energy) {
        energyTv.setText(energy);
    }

    @Override
    public void showKilometer(String kilometer) {
        kilometerTv.setText(kilometer);
    }

    @Override
    public void showDistance(String distance) {
        distanceTv.setText(distance);
    }

    @Override
    protected int getContentView() {
        return R.layout.eb_activity_bike_info;
    }

    @Override
    protected void init() {
        super.init();
        setUnbinder(ButterKnife.bind(this));
        this.presenter = new BikeDetailPresenter(getParent(), this);
        setPresenter(presenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the views are refilled from the same intent each time the
        // screen comes back to the front.
        loadBikeInfo();
    }
}
