package com.caldelix.aloo;

/** A module of the larger program that this source names only as a field type. */
public class idactivity {
}
