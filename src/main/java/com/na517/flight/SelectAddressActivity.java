/*
 * Walks the user through choosing a delivery address in three steps (province, then city, then
 * district), all shown in one ListView whose adapter is swapped at each step. The field level
 * tracks the step. onItemClick loads the next list from AddressManager and raises level. goBack,
 * reached from both the title-bar back action and the hardware back key, re-shows the previous
 * cached list and lowers level. At the district step the three chosen names are joined and
 * returned with a ContactInfo, and the screen closes.
 */
package com.na517.flight;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.na517.R;
import com.na517.model.Address;
import com.na517.model.ContactInfo;
import com.na517.util.AddressManager;
import com.na517.util.adapter.AddressAdapter;

import java.util.ArrayList;

public class SelectAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView listView;
	private RadioButton provinceRadio;
	private RadioButton cityRadio;
	private RadioButton areaRadio;
    private AddressAdapter adapter;
    private ArrayList<Address> provinces;
    private ArrayList<Address> cities;
    private ArrayList<Address> areas;
    /**
     * Current step: 0 shows provinces, 1 shows cities of the chosen province, 2 shows districts of
     * the chosen city. onItemClick and goBack both branch on it.
     */
    private int level = 0;
    /**
     * The chosen names keep a trailing space, so plain concatenation yields a spaced address; for
     * example "P " + "C " + "D " gives "P C D ".
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private ContactInfo contact;
    
    /**
     * Reuses the lists already held in cities and provinces instead of reloading them. The radio
     * button texts and icons set by onItemClick are left unchanged.
     */
    private void goBack() {
    	if(level == 2) {
    		areaName = "";
    		adapter = new AddressAdapter(SelectAddressActivity.this, cities);
    		listView.setAdapter(adapter);
    		adapter.notifyDataSetChanged();
    	}
    	else if(level == 1){
    		cityName = "";
    		adapter = new AddressAdapter(SelectAddressActivity.this, provinces);
    		listView.setAdapter(adapter);
    		adapter.notifyDataSetChanged();
    	}
    	else {
    		finish();
    	}
    	// Lowered after the branch so that the next item tap runs the onItemClick branch matching
    	// the list now on screen.
    	level --;
    }
	
	@Override
	public void onBackClick() {
		goBack();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        super.titleBar.setTitle("配送地址");
        
        contact = new ContactInfo();
        
        //找到各组件的引用
        provinceRadio = (RadioButton) findViewById(R.id.radio_province);
        cityRadio = (RadioButton) findViewById(R.id.radio_city);
        areaRadio = (RadioButton) findViewById(R.id.radio_area);
        listView = (ListView) findViewById(R.id.city_list);
        
        //加载数据
        provinces = AddressManager.getInstance(this).getProvinces();
        adapter = new AddressAdapter(this, provinces);
        
        //设置适配器和事件
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(level==0) {
			// position indexes the list for the current level, which is the same list the adapter
			// was last built from.
			Address province = provinces.get(position);
			provinceRadio.setText(province.name);
			provinceRadio.setCompoundDrawables(null, null, null, null);
			// The address_selected icon moves to the next step's button. setBounds is required
			// because setCompoundDrawables draws nothing for a drawable without bounds.
			Drawable drawable = context.getResources().getDrawable(R.drawable.address_selected);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			cityRadio.setCompoundDrawables(drawable, null, null, null);
			
			provinceName = province.name+" ";
			cities = AddressManager.getInstance(context).getCities(province.code);
			adapter = new AddressAdapter(SelectAddressActivity.this, cities);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		else if(level==1) {
			Address city =  cities.get(position);
			cityName = city.name+" ";
			cityRadio.setText(city.name);
			cityRadio.setCompoundDrawables(null, null, null, null);
			Drawable drawable = context.getResources().getDrawable(R.drawable.address_selected);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			areaRadio.setCompoundDrawables(drawable, null, null, null);
			
			areas = AddressManager.getInstance(context).getAreas(city.code, city.name);
			// An extra "其它区" entry with only a name is appended, so the user can finish even when
			// the city has no matching district.
			Address area = new Address();
			area.name = "其它区";
			areas.add(area);
			adapter = new AddressAdapter(SelectAddressActivity.this, areas);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		else if(level==2) {
			Address area = areas.get(position);
			areaName = area.name+" ";
			Intent i = new Intent(); 
			// The "area" extra is the three spaced names joined in order, and the same three
			// strings fill the contact's Provice, city and District fields.
			i.putExtra("area", new StringBuffer(provinceName).append(cityName).append(areaName).toString());
			Bundle bundle = new Bundle();
			contact.Provice = provinceName;
			contact.city = cityName;
			contact.District = areaName;
			
			//加入联系人
			bundle.putSerializable("Contact", contact); 
			i.putExtras(bundle); 
			setResult(RESULT_OK, i); 
			finish();
		}
		// Raised after every branch; in the level 2 case the activity is already finishing, so the
		// new value is not used by a later tap.
		level++;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The back key is consumed and routed to goBack, so it climbs one level instead of closing
        // the screen at once; other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
