/*
 * Read-only list of passengers: each row shows the name, a ticket-kind label combined with an
 * insurance summary, the ID document type and the ID number. The summary depends on
 * insuranceDisplayMode: 0 shows the insurance price, while any other value shows the product name
 * and the number of copies. Rows are recycled through a PassengerDetailHolder stored as the tag,
 * and all four views are rewritten on every bind.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.model.Passenger;
import com.na517.util.InsuranceUtil;

public class PassengerDetailAdapter  extends BaseListAdapter<Passenger> {

    private LayoutInflater inflater;
    /**
     * Only the Activity constructor sets this; the Context constructor keeps 0, the price display.
     */
    int insuranceDisplayMode= 0;

    public PassengerDetailAdapter(Activity context,int insuranceDisplayMode){
        super(context);
        this.insuranceDisplayMode =insuranceDisplayMode;
        inflater = LayoutInflater.from(context);
    }

    public PassengerDetailAdapter(Context context){
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Passenger passenger = dataList.get(position);
        PassengerDetailHolder holder;
        if(convertView == null){
            holder = new PassengerDetailHolder();
            convertView = inflater.inflate(R.layout.detail_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.detail_passenger_name);
            holder.idNumberView = (TextView) convertView.findViewById(R.id.detail_id);
            holder.idTypeView = (TextView) convertView.findViewById(R.id.detail_id_type);
            holder.insuranceView = (TextView) convertView.findViewById(R.id.detail_passenger_insuance);
            convertView.setTag(holder);
        }else{
            holder = (PassengerDetailHolder) convertView.getTag();
        }
        holder.nameView.setText(passenger.name);

        // pType "0", "1" and "2" map to adult, child and infant ticket labels, compared ignoring
        // case; any other value leaves the prefix empty, so only the bracketed insurance part
        // shows.
        String ptype="";
        if("0".equalsIgnoreCase(passenger.pType)){
            ptype="成人票";
        }else if("1".equalsIgnoreCase(passenger.pType)){
            ptype="儿童票";
        }else if("2".equalsIgnoreCase(passenger.pType)){
            ptype="婴儿票";
        }

        // Null insurance and KeyID "0" both read as zero copies, whatever the display mode.
        if(passenger.Insurance==null){
            holder.insuranceView.setText(ptype+"(保险0份)");
        }else if(passenger.Insurance.KeyID.equals("0")){
            holder.insuranceView.setText(ptype+"(保险0份)");
        }else if(insuranceDisplayMode ==0){
            holder.insuranceView.setText(ptype+"(保险"+ InsuranceUtil.formatPrice("" + passenger.Insurance.RealPrice) +"元)");//(保险40元)
        }else{
            // The product name is followed directly by InsurNum; e.g. name "A", 2 copies and pType
            // "0" give "成人票(A2份)".
            holder.insuranceView.setText(ptype+"("+passenger.Insurance.ProductName+passenger.InsurNum+"份)");
        }

        // idType 1 to 6 map to document labels; any other value shows an empty string.
        String idtype="";
        switch (passenger.idType){
            case 1:
                idtype="身份证";
                break;
            case 2:
                idtype="护照";
                break;
            case 3:
                idtype="军官证";
                break;
            case 4:
                idtype="士兵证";
                break;
            case 5:
                idtype="台胞证";
                break;
            case 6:
                idtype="其他";
                break;
        }

        holder.idTypeView.setText(idtype);
        holder.idNumberView.setText(passenger.idNumber);
        return convertView;
    }
}
