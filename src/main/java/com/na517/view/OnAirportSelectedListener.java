/*
 * Receives the airport tapped in AirportSelectDialog together with its list position.
 */
package com.na517.view;

import com.na517.model.CarAirport;

public interface OnAirportSelectedListener {
    void onAirportSelected(CarAirport airport, int position);
}
