/*
 * Keeps companies in a concurrent map keyed by the lowercased name, so lookups ignore case while
 * Company.name keeps the spelling given at creation. Each company holds a password, an IBAN from
 * IbanManager, a balance, members with ranks and salaries, and a periodic income from
 * CompanyConfig. Every change rewrites dorf4_companies.json as one JSON array, and init has to run
 * first to set and load that file. BankTycoonManager and BankTerminalManager use getCompany,
 * addBalance and withdraw to move Zentralbank money.
 */
package com.example.examplemod.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CompanyManager {
    private static File saveFile;

    /**
     * Members store only name(); displayName is text for showing the rank.
     */
    public enum Rank {
        AZUBI("Azubi"),
        MITARBEITER("Mitarbeiter"),
        AUSBILDER("Ausbilder"),
        STV_INHABER("Stv. Inhaber"),
        INHABER("Inhaber");

        public final String displayName;
        Rank(String n) { this.displayName = n; }
    }

    public static class Member {
        public String playerName;
        public String playerUuid;
        public String rank; // store as string name of Enum for GSON
        public double salary;

        public Member() {}
        public Member(String playerName, String playerUuid, Rank rank, double salary) {
            this.playerName = playerName;
            this.playerUuid = playerUuid;
            this.rank = rank.name();
            this.salary = salary;
        }
    }

    public static class Company {
        public String name;
        public String password;
        public String iban;
        public double balance;
        public List<Member> members = new ArrayList<>();
        public double periodicIncome;

        public Company() {}
        public Company(String name, String password, String iban, double periodicIncome) {
            this.name = name;
            this.password = password;
            this.iban = iban;
            this.balance = 0.0;
            this.periodicIncome = periodicIncome;
        }

        /**
         * Compares each stored string with uuid.toString() and returns the first match, or null if
         * none matches.
         */
        public Member getMember(UUID uuid) {
            return members.stream().filter(m -> m.playerUuid.equals(uuid.toString())).findFirst().orElse(null);
        }

        public boolean isMember(UUID uuid) {
            return getMember(uuid) != null;
        }

        public boolean isInhaber(UUID uuid) {
            Member m = getMember(uuid);
            // STV_INHABER counts as an owner here just like INHABER.
            return m != null && (m.rank.equals(Rank.INHABER.name()) || m.rank.equals(Rank.STV_INHABER.name()));
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<String, Company> companies = new ConcurrentHashMap<>();

    public static void init(File configDir) {
        saveFile = new File(configDir, "dorf4_companies.json");
        load();
    }

    public static boolean createCompany(String name, String password) {
        // Duplicates are checked case-insensitively, so "Bank" and "bank" collide and the call
        // returns false.
        if (companies.containsKey(name.toLowerCase())) return false;
        // The IBAN is requested only after the duplicate check has passed.
        String iban = IbanManager.getOrCreateCompanyIban(name);
        double income = CompanyConfig.getCompanyIncome(name);
        companies.put(name.toLowerCase(), new Company(name, password, iban, income));
        save();
        return true;
    }

    public static boolean deleteCompany(String name) {
        if (!companies.containsKey(name.toLowerCase())) return false;
        companies.remove(name.toLowerCase());
        save();
        return true;
    }

    public static Company getCompany(String name) {
        return companies.get(name.toLowerCase());
    }

    public static Collection<Company> getAllCompanies() {
        return companies.values();
    }

    /**
     * A plain string comparison with the stored password; returns false when the company does not
     * exist.
     */
    public static boolean authenticate(String name, String password) {
        Company c = getCompany(name);
        return c != null && c.password.equals(password);
    }

    public static boolean addMember(String companyName, String playerName, String playerUuid, Rank rank, double salary) {
        Company c = getCompany(companyName);
        if (c == null) return false;
        // Removing first means that adding a player again replaces their rank and salary instead
        // of creating a duplicate entry.
        c.members.removeIf(m -> m.playerUuid.equals(playerUuid));
        c.members.add(new Member(playerName, playerUuid, rank, salary));
        save();
        return true;
    }

    public static boolean removeMember(String companyName, String playerUuid) {
        Company c = getCompany(companyName);
        if (c == null) return false;
        boolean removed = c.members.removeIf(m -> m.playerUuid.equals(playerUuid));
        if (removed) save();
        return removed;
    }

    public static boolean setSalary(String companyName, String playerUuid, double salary) {
        Company c = getCompany(companyName);
        if (c == null) return false;
        // UUID.fromString throws on a malformed string, while addMember and removeMember compare
        // the raw strings.
        Member m = c.getMember(UUID.fromString(playerUuid));
        if (m == null) return false;
        m.salary = salary;
        save();
        return true;
    }

    public static void addBalance(String companyName, double amount) {
        Company c = getCompany(companyName);
        if (c != null) {
            // There is no floor, so a negative amount can push the balance below zero.
            c.balance += amount;
            save();
        }
    }

    public static boolean withdraw(String companyName, double amount) {
        Company c = getCompany(companyName);
        // An exact match is allowed: with a balance of 500, withdrawing 500 returns true and
        // leaves 0, while 500.01 returns false.
        if (c == null || c.balance < amount) return false;
        c.balance -= amount;
        save();
        return true;
    }

    // Adds each company's periodic income to its balance
    public static void payCompanies() {
        for (Company c : companies.values()) {
            c.balance += c.periodicIncome;
        }
        // One save after the whole loop rather than one per company.
        save();
    }

    private static void load() {
        if (saveFile == null || !saveFile.exists()) return;
        try (Reader r = new FileReader(saveFile)) {
            Company[] arr = GSON.fromJson(r, Company[].class);
            if (arr != null) {
                // Keys are rebuilt from the lowercased name, matching createCompany, so getCompany
                // finds the loaded entries.
                for (Company c : arr) companies.put(c.name.toLowerCase(), c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The unreadable file is kept as .bak instead of being overwritten by the next save.
            saveFile.renameTo(new File(saveFile.getPath() + ".bak"));
        }
    }

    public static void save() {
        if (saveFile == null) return;
        try {
            saveFile.getParentFile().mkdirs();
            try (Writer w = new FileWriter(saveFile)) {
                // Written as an array of Company objects, matching the Company[] that load reads.
                // The map keys themselves are not stored.
                GSON.toJson(companies.values().toArray(), w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shutdown() {
        save();
    }
}
