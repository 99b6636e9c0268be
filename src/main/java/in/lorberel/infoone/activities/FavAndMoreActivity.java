package in.lorberel.infoone.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.lorberel.infoone.adapters.FavouritesAdapter;
import in.lorberel.infoone.adapters.MoreRowAdapter;
import in.lorberel.infoone.pojos.InfoOneData;
import in.lorberel.infoone.smartshopping.uae.R;
import in.lorberel.infoone.utils.MyApplication;
import in.lorberel.infoone.utils.UiUtils;

/**
 * With a section handed in under InfoOneData's class name ("more" of a home section), lists all
 * its items under its header; without one, the saved favourites, and FavouritesAdapter closes
 * the screen when the last one goes.
 */
public class FavAndMoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_and_more);
        UiUtils.setCrashHandler(this, getClass().toString());
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        InfoOneData section = (InfoOneData) getIntent().getSerializableExtra(InfoOneData.class.getName());
        if (section != null) {
            getSupportActionBar().setTitle(section.getHeader());
            recyclerView.setAdapter(new MoreRowAdapter(section, this));
        } else {
            getSupportActionBar().setTitle(R.string.title_favourites);
            recyclerView.setAdapter(new FavouritesAdapter(MyApplication.getActionData(), this));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
