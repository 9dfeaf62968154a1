package com.google.android.gms.maps;

/**
 * Stand-in for the maps library's map options, written through its fields: A00 the map type, A05..A0C the
 * gesture and control flags.
 */
public final class GoogleMapOptions {
    public int A00 = -1;
    public Boolean A05;
    public Boolean A06;
    public Boolean A08;
    public Boolean A09;
    public Boolean A0A;
    public Boolean A0C;
}
