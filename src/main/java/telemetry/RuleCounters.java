/*
 * Twenty-eight long counters, one per rule or event name, which ClientReport.countEvent
 * increments. reset zeroes them all, and toJson writes each one into a single JSON object.
 */
package telemetry;

import org.json.JSONObject;

public final class RuleCounters {
    public long s1Out;
    public long s1New;
    public long s2Out;
    public long s2New;
    public long s3Out;
    public long s3New;
    public long s4OPlus;
    public long s4OMinus;
    public long s4New;
    public long s5Out;
    public long s5New;
    public long s6Out;
    public long s6New;
    public long s7Out;
    public long s7New;
    public long s8Out;
    public long s8New;
    public long guardRule;
    public long guardDlRule;
    public long longRule;
    public long longDlRule;
    public long loop;
    public long quality;
    public long disco;
    public long before;
    public long after;
    public long other;
    public long invalid;

    /**
     * Zeroes all twenty-eight counters, so a toJson that follows reports every key as 0.
     */
    public final void reset() {
        this.s1Out = 0;
        this.s1New = 0;
        this.s2Out = 0;
        this.s2New = 0;
        this.s3Out = 0;
        this.s3New = 0;
        this.s4OPlus = 0;
        this.s4OMinus = 0;
        this.s4New = 0;
        this.s5Out = 0;
        this.s5New = 0;
        this.s6Out = 0;
        this.s6New = 0;
        this.s7Out = 0;
        this.s7New = 0;
        this.s8Out = 0;
        this.s8New = 0;
        this.guardRule = 0;
        this.guardDlRule = 0;
        this.longRule = 0;
        this.longDlRule = 0;
        this.loop = 0;
        this.quality = 0;
        this.disco = 0;
        this.before = 0;
        this.after = 0;
        this.other = 0;
        this.invalid = 0;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The keys for the seventeen S counters match the event names that countEvent takes,
            // as do the keys for loop, quality, disco, before, after, other and invalid.
            json.put("S1O", this.s1Out);
            json.put("S1N", this.s1New);
            json.put("S2O", this.s2Out);
            json.put("S2N", this.s2New);
            json.put("S3O", this.s3Out);
            json.put("S3N", this.s3New);
            json.put("S4O+", this.s4OPlus);
            json.put("S4O-", this.s4OMinus);
            json.put("S4N", this.s4New);
            json.put("S5O", this.s5Out);
            json.put("S5N", this.s5New);
            json.put("S6O", this.s6Out);
            json.put("S6N", this.s6New);
            json.put("S7O", this.s7Out);
            json.put("S7N", this.s7New);
            json.put("S8O", this.s8Out);
            json.put("S8N", this.s8New);
            // The four rule counters switch to snake case here. countEvent takes guardRule,
            // guardDLRule, longRule and longDLRule, but they are written as guard_rule,
            // guard_dl_rule, long_rule and long_dl_rule.
            json.put("guard_rule", this.guardRule);
            json.put("guard_dl_rule", this.guardDlRule);
            json.put("long_rule", this.longRule);
            json.put("long_dl_rule", this.longDlRule);
            json.put("loop", this.loop);
            json.put("quality", this.quality);
            json.put("disco", this.disco);
            json.put("before", this.before);
            json.put("after", this.after);
            json.put("other", this.other);
            json.put("invalid", this.invalid);
        } catch (Exception ignored) {}
        return json;
    }
}
