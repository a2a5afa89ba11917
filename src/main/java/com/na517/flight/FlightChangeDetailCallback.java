/*
 * Handles the change-detail request. onStart shows a loading progress, and onError hides
 * contentView and shows networkFailedView. onSuccess parses the JSON into activity.changeDetail
 * and fills the screen from it. The same failure view is shown when the parse returns null or
 * anything throws. The change reason code sets the status label and the layout, and code 3 hides
 * the new-flight views.
 */
package com.na517.flight;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.model.FightChangeDetail;
import com.na517.net.RequestCallback;
import com.na517.net.RequestError;
import com.na517.net.StringRequest;
import com.na517.util.LogUtil;

/**
 * 类功能:改签详情
 */
class FlightChangeDetailCallback implements RequestCallback
{
	final FlightChangeDetailActivity activity;
	
	FlightChangeDetailCallback(FlightChangeDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart(Dialog dailog)
	{
		StringRequest.showProgress(R.string.loading);
	}
	
	@Override
	public void onError(RequestError error)
	{
		StringRequest.dismissProgress();
		
		//获取详情失败界面
			activity.networkFailedView.setVisibility(View.VISIBLE);
			activity.contentView.setVisibility(View.GONE);
	}
	
	@Override
	public void onSuccess(String result)
	{
		try
		{
			StringRequest.dismissProgress();
			// The parsed detail is kept on the activity, and a null result switches to the failure
			// view instead of filling the screen.
			activity.changeDetail = JSON.parseObject(result, FightChangeDetail.class);
			
			// 获取详情失败
			if(activity.changeDetail == null)
			{
				//获取详情失败界面
				activity.networkFailedView.setVisibility(View.VISIBLE);
				activity.contentView.setVisibility(View.GONE);
			}
			else {
				//乘机人名
				activity.nameText.setText(activity.changeDetail.passengers.replaceAll("\\|", " "));
                // Before this, passenger names separated by "|" are shown separated by spaces, so
                // "A|B" becomes "A B". Codes 1 to 4 map to labels, and any other code leaves
                // flightStateText unchanged.
                switch (activity.changeDetail.changeReson)
                {
                	case 1:
                		//航班提前
                		activity.flightStateText.setText("航班提前");
                		break;
                    case 2:
                    	//航班延误
                    	activity.flightStateText.setText("航班延误");
                    	break;
                    case 3:
                    	//航班取消
                    	activity.flightStateText.setText("航班取消");
                    	break;
                    case 4:
                    	//航班改变
                    	activity.flightStateText.setText("航班改变");
                    	break;
                    default:
                    	break;
				}
                // A cancellation hides newFlightText and orgFlightText, though newFlightText is
                // still given text below.
                if (activity.changeDetail.changeReson == 3)
                {
                	//航班取消无新航班相关信息
                	activity.newFlightText.setVisibility(View.GONE);
                	activity.orgFlightText.setVisibility(View.GONE);
				}
                //时间
                activity.oldFlightText.setText(activity.changeDetail.orgDepTime+"-"+(activity.changeDetail.orgArrTime.subSequence(11, activity.changeDetail.orgArrTime.length())));
                // Both time lines show the full departure time but only the arrival time from its
                // twelfth character on, so a 16-character arrival value contributes its last 5
                // characters. An arrival value shorter than 11 characters throws into the catch.
                activity.newFlightText.setText(activity.changeDetail.chgDepTime+"-"+(activity.changeDetail.chgArrTime.subSequence(11, activity.changeDetail.chgArrTime.length())));
                activity.startCityText.setText(activity.changeDetail.depCityName);
                activity.endCityText.setText(activity.changeDetail.arrCityName);
                
                //机场
                if (activity.changeDetail.changeReson == 3)
                {
					//航班取消无新航班相关信息
					activity.startAirportText.setText(activity.changeDetail.depCity + "机场" + activity.changeDetail.depCityTerm);
					activity.endAirportText.setText(activity.changeDetail.arrCity + "机场" + activity.changeDetail.arrCityTerm);
                	// For a cancellation, only the original airports are shown, without the 原
                	// prefix, and the new-airport views are hidden.
                	activity.newStartAirport.setVisibility(View.GONE);
                	activity.newEndAirport.setVisibility(View.GONE);
				}
                else 
                {
					// For the other reasons, the original airports get the 原 prefix and the
					// changed ones the 现 prefix, each built as city name, "机场", then terminal.
					activity.startAirportText.setText("原  " + activity.changeDetail.depCity + "机场"
							+ activity.changeDetail.depCityTerm);
					activity.endAirportText.setText(activity.changeDetail.arrCity + "机场"
							+ activity.changeDetail.arrCityTerm);
				
						activity.newStartAirport.setText("现  " + activity.changeDetail.chgDepCity + "机场"
								+ activity.changeDetail.chgDepCityTerm);
						activity.newEndAirport.setText(activity.changeDetail.chgArrCity + "机场"
								+ activity.changeDetail.chgArrCityTerm);
				}
                
                //航班号、座位
                if (activity.changeDetail.changeReson == 3)
				{
					//航班取消无新航班相关信息
                	if(activity.changeDetail.cabinTypeName.indexOf("|") > 0)
                	{
                		// For a cancellation, the flight number is prefixed with cabinTypeName up
                		// to its first "|", so "A|B" gives "A". Because the test is indexOf > 0, a
                		// name without "|" or starting with "|" is used whole.
                		activity.flightNumber.setText(activity.changeDetail.cabinTypeName.substring(0, activity.changeDetail.cabinTypeName.indexOf("|")) + activity.changeDetail.flightNum);
                	}else
                	{
                		activity.flightNumber.setText(activity.changeDetail.cabinTypeName + activity.changeDetail.flightNum);
                	}
                	activity.newFlight.setVisibility(View.GONE);
					activity.newFlightSite.setVisibility(View.GONE);
				}
                else 
                {
                	//航班号
                	if(activity.changeDetail.carrierName.indexOf("|") > 0)
                	{
                		// Only the text of carrierName before the first "|" is kept.
                		activity.flightNumber.setText("原" + "  " + activity.changeDetail.carrierName.substring(0, activity.changeDetail.carrierName.indexOf("|")) + activity.changeDetail.flightNum);
                	}else
                	{
                		// This branch is reached when carrierName has no "|" or starts with one,
                		// since the test is indexOf > 0.
                		activity.flightNumber.setText("原" + "  " + activity.changeDetail.carrierName+ activity.changeDetail.flightNum);
                	}
					if(activity.changeDetail.chgCarrierName.indexOf("|") > 0)
                	{
                		// Only the text of chgCarrierName before the first "|" is kept.
                		activity.newFlight.setText("现"
    							+ "  "
    							+ activity.changeDetail.chgCarrierName.substring(0, activity.changeDetail.chgCarrierName.indexOf("|"))
    							+ activity.changeDetail.chgFlightNum);
                	}else
                	{
                		activity.newFlight.setText("现"
    							+ "  "
    							+ activity.changeDetail.chgCarrierName
    							+ activity.changeDetail.chgFlightNum);
                	}
					LogUtil.debug("TAG", "11111111111111:"+activity.newFlight.getText());
				}
				// Both cabin texts are set for every reason, so newFlightSite is filled even when
				// it was hidden for a cancellation.
				activity.flightSite.setText(activity.changeDetail.cabinTypeName);
				LogUtil.debug("TAG", "现"+activity.flightSite.getText());
				activity.newFlightSite.setText(activity.changeDetail.chgCabinTypeName);
				
				//PNR、票号
				activity.pnrText.setText(activity.changeDetail.pnr);
				activity.flightNumberText.setText(activity.changeDetail.ticketNo);
				//联系人
				activity.contactsName.setText(activity.changeDetail.linkMan);
				activity.contactsNum.setText(activity.changeDetail.linkPhone);
			}
		}
		catch (Exception e)
		{
			// This catch is reached by any exception while filling the screen, such as a null
			// field or a short arrival time. changeDetail is set again from a second parse, and
			// the failure view appears only if that parse returns.
			e.printStackTrace();
			activity.changeDetail = JSON.parseObject(result, FightChangeDetail.class);
			activity.networkFailedView.setVisibility(View.VISIBLE);
			activity.contentView.setVisibility(View.GONE);
		}
	}
}
