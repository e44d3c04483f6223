/*
 * Keeps the client's copy of fire-department incident reports, notes and employee names, replaced
 * from three JSON strings by updateData and read through getters that return new lists, so callers
 * cannot change the stored ones.
 */
package com.example.examplemod.client;

import com.example.examplemod.server.FireDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClientFireData {
    private static final Gson GSON = new Gson();
    private static List<FireDatabase.IncidentReport> incidentReports = new ArrayList<>();
    private static List<FireDatabase.Note> notes = new ArrayList<>();
    private static List<String> employees = new ArrayList<>();

    public static void updateData(String reportsJson, String notesJson, String employeesJson) {
        try {
            Type reportListType = new TypeToken<List<FireDatabase.IncidentReport>>(){}.getType();
            Type noteListType = new TypeToken<List<FireDatabase.Note>>(){}.getType();
            Type empListType = new TypeToken<List<String>>(){}.getType();

            // All three strings are parsed before any field is assigned, so an exception in one
            // parse leaves all three lists unchanged.
            List<FireDatabase.IncidentReport> r = GSON.fromJson(reportsJson, reportListType);
            List<FireDatabase.Note> n = GSON.fromJson(notesJson, noteListType);
            List<String> e = GSON.fromJson(employeesJson, empListType);

            // A null parse result keeps the previous list.
            if (r != null) incidentReports = r;
            if (n != null) notes = n;
            if (e != null) employees = e;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies are shallow; the elements are shared with the cache.
     */
    public static List<FireDatabase.IncidentReport> getIncidentReports() { return new ArrayList<>(incidentReports); }
    public static List<FireDatabase.Note> getNotes() { return new ArrayList<>(notes); }
    public static List<String> getEmployees() { return new ArrayList<>(employees); }
}
