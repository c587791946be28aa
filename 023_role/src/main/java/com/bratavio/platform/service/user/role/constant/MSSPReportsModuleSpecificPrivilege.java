/*
 * Maps each of six privilege constants to a flat list of dotted rule strings of the form
 * constant.role.report, saying which report types each user role gets under that constant. The
 * arguments for each constant come from the static helper buildSubRules, which pairs one
 * MSSPUserRoleType with several MSSPReportsType values and joins each pair with a dot. The
 * constructor then puts the constant's own name in front of every pair and stores the result,
 * which getRules hands out. The lists are built once, while the enum class is initialized. All six
 * constants carry the same role-to-report table in the same order, so their rule lists differ only
 * in the leading constant name.
 */
package com.bratavio.platform.service.user.role.constant;

import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.service.user.role.data.builder.MSSPReportsType;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Every rule is made only from Enum.name() values joined by dots, as NAME.ROLE.REPORT. Renaming a
 * constant, a role in MSSPUserRoleType or a report in MSSPReportsType therefore changes the text
 * of every rule that contains it. Any code that compares against these strings would no longer
 * match after such a rename.
 */
public enum MSSPReportsModuleSpecificPrivilege {

  /**
   * Ten role groups. SSA, SA, SA_REPORT_VIEWER and SSE get three reports each, and MSP, MSP_ADMIN
   * and MSP_REPORT_VIEWER get nine each. RESELLER, RESELLER_ADMIN and RESELLER_REPORT_VIEWER get
   * only EXPIRED_LICENSES. That gives 4*3 + 3*9 + 3*1 = 42 rules, the first being
   * CR.SSA.EXPIRED_LICENSES and the last CR.RESELLER_REPORT_VIEWER.EXPIRED_LICENSES.
   */
  CR(
      buildSubRules(
          MSSPUserRoleType.SSA,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
      buildSubRules(
          MSSPUserRoleType.SA,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SA_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
      buildSubRules(
          MSSPUserRoleType.SSE,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.MSP,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.MSP_ADMIN,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.MSP_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.RESELLER,
          MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(
          MSSPUserRoleType.RESELLER_ADMIN,
          MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(
          MSSPUserRoleType.RESELLER_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES)),

  /**
   * Same ten groups with the same reports as CR, so its 42 rules equal CR's with ED as the first
   * segment. For example, the MSP group's last entry becomes ED.MSP.POLICY_BREACH instead of
   * CR.MSP.POLICY_BREACH.
   */
  ED(
      buildSubRules(
          MSSPUserRoleType.SSA,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SA,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SA_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
      buildSubRules(
          MSSPUserRoleType.SSE,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
      buildSubRules(
          MSSPUserRoleType.MSP,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
      buildSubRules(
          MSSPUserRoleType.MSP_ADMIN,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
      buildSubRules(
          MSSPUserRoleType.MSP_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.RESELLER,
          MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(
          MSSPUserRoleType.RESELLER_ADMIN,
          MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(
          MSSPUserRoleType.RESELLER_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES)),

  /**
   * Same table again. Each constant spells out its own groups rather than sharing one definition,
   * so giving a role another report under every constant means adding it to each of the six blocks
   * separately.
   */
  DEL(
      buildSubRules(
          MSSPUserRoleType.SSA,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SA,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SA_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SSE,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.MSP,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.MSP_ADMIN,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.MSP_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.RESELLER,
          MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(
          MSSPUserRoleType.RESELLER_ADMIN,
          MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(
          MSSPUserRoleType.RESELLER_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES)),

  /**
   * Identical groups in identical order. VW.getRules() therefore lists SSA's three reports first,
   * then SA, SA_REPORT_VIEWER, SSE, the three MSP roles and the three RESELLER roles, ending with
   * VW.RESELLER_REPORT_VIEWER.EXPIRED_LICENSES.
   */
  VW(
      buildSubRules(
          MSSPUserRoleType.SSA,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SA,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SA_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
      buildSubRules(
          MSSPUserRoleType.SSE,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.MSP,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.MSP_ADMIN,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.MSP_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.RESELLER,
          MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(
          MSSPUserRoleType.RESELLER_ADMIN,
          MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(
          MSSPUserRoleType.RESELLER_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES)),

  /**
   * Only the layout differs here, with the role on the same line as the call. The roles and
   * reports match the other constants, so DUP also yields 42 rules, from DUP.SSA.EXPIRED_LICENSES
   * through DUP.RESELLER_REPORT_VIEWER.EXPIRED_LICENSES.
   */
  DUP(
      buildSubRules(MSSPUserRoleType.SSA,
                    MSSPReportsType.EXPIRED_LICENSES,
                    MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
                    MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(MSSPUserRoleType.SA,
                    MSSPReportsType.EXPIRED_LICENSES,
                    MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
                    MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(MSSPUserRoleType.SA_REPORT_VIEWER,
                    MSSPReportsType.EXPIRED_LICENSES,
                    MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
                    MSSPReportsType.SUBSCRIPTION_STOPPED),
      buildSubRules(MSSPUserRoleType.SSE,
                    MSSPReportsType.EXPIRED_LICENSES,
                    MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
                    MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(MSSPUserRoleType.MSP,
                    MSSPReportsType.EXPIRED_LICENSES,
                    MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
                    MSSPReportsType.ANTI_MALWARE_INCIDENTS,
                    MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
                    MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
                    MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
                    MSSPReportsType.INTRUSION_DETECTED,
                    MSSPReportsType.SUBSCRIPTION_STOPPED,
                    MSSPReportsType.POLICY_BREACH),
       buildSubRules(MSSPUserRoleType.MSP_ADMIN,
                    MSSPReportsType.EXPIRED_LICENSES,
                    MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
                    MSSPReportsType.ANTI_MALWARE_INCIDENTS,
                    MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
                    MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
                    MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
                    MSSPReportsType.INTRUSION_DETECTED,
                    MSSPReportsType.SUBSCRIPTION_STOPPED,
                    MSSPReportsType.POLICY_BREACH),
       buildSubRules(MSSPUserRoleType.MSP_REPORT_VIEWER,
                    MSSPReportsType.EXPIRED_LICENSES,
                    MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
                    MSSPReportsType.ANTI_MALWARE_INCIDENTS,
                    MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
                    MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
                    MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
                    MSSPReportsType.INTRUSION_DETECTED,
                    MSSPReportsType.SUBSCRIPTION_STOPPED,
                    MSSPReportsType.POLICY_BREACH),
       buildSubRules(MSSPUserRoleType.RESELLER,
                    MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(MSSPUserRoleType.RESELLER_ADMIN,
                    MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(MSSPUserRoleType.RESELLER_REPORT_VIEWER,
                    MSSPReportsType.EXPIRED_LICENSES)),

  /**
   * The semicolon after this constant closes the list of constants, and the field and methods
   * follow it. A new constant must go before that semicolon, with a comma after GEN's closing
   * parenthesis. It must also list its role groups in full, because no groups are inherited from
   * another constant.
   */
  GEN(
      buildSubRules(
          MSSPUserRoleType.SSA,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SA,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SA_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.SSE,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.SUBSCRIPTION_STOPPED),
       buildSubRules(
          MSSPUserRoleType.MSP,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.MSP_ADMIN,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.MSP_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES,
          MSSPReportsType.MSP_LICENSE_USAGE_STATISTICS,
          MSSPReportsType.ANTI_MALWARE_INCIDENTS,
          MSSPReportsType.ANTI_RANSOMWARE_INCIDENTS,
          MSSPReportsType.MALICIOUS_WEBSITES_BLOCKED,
          MSSPReportsType.PHISHING_WEBSITES_BLOCKED,
          MSSPReportsType.INTRUSION_DETECTED,
          MSSPReportsType.SUBSCRIPTION_STOPPED,
          MSSPReportsType.POLICY_BREACH),
       buildSubRules(
          MSSPUserRoleType.RESELLER,
          MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(
          MSSPUserRoleType.RESELLER_ADMIN,
          MSSPReportsType.EXPIRED_LICENSES),
       buildSubRules(
          MSSPUserRoleType.RESELLER_REPORT_VIEWER,
          MSSPReportsType.EXPIRED_LICENSES));

  /**
   * Holds the constant's finished rule strings in build order. The constructor assigns its own
   * list here, so after construction this field refers to that list and not the one created by
   * this initializer.
   */
  private List<String> moduleSpecificRules = new ArrayList<String>();

  /**
   * Static because it is called inside the constant declarations, which run before the enum's
   * static fields are initialized. It reads no static state, so calling it there is fine. It
   * builds a new list per call and never returns null. Entries keep the order in which the report
   * types were passed, and duplicates are kept: passing EXPIRED_LICENSES twice yields
   * SSA.EXPIRED_LICENSES twice.
   */
  private static List<String> buildSubRules(MSSPUserRoleType userRoleType, MSSPReportsType... reportTypes) {
    // A fresh list per call, so the ten groups of one constant, and the same role's groups under
    // different constants, never share a list object.
    List<String> subRules = new ArrayList<String>();
    // When ObjectUtil.isNullOrEmpty reports the varargs array as null or empty, the loop is
    // skipped and the empty list is returned. A role passed with no report types therefore adds
    // nothing to the constant's rules, rather than adding a bare role string.
    if (!ObjectUtil.isNullOrEmpty(reportTypes)) {
      // Walks the report types in argument order, so the order written in each buildSubRules call
      // is the order in which they appear in getRules.
      for (MSSPReportsType reportType : reportTypes) {
        // Joins the two Enum.name() values with a single dot: MSP and POLICY_BREACH give
        // MSP.POLICY_BREACH. A null element inside reportTypes would throw a NullPointerException
        // at name(), because only the array itself is checked before the loop.
        subRules.add(userRoleType.name() + "." + reportType.name());
      }
    }
    // Returns role.report pairs without the constant name. The constant's prefix is added later in
    // the constructor, where this.name() is available.
    return subRules;
  }

  /**
   * Enum constructors run once per constant, in declaration order, while the class is initialized,
   * and cannot be called from elsewhere. Each argument is one list returned by buildSubRules,
   * received in the order written in the constant. For CR that is ten lists of 3, 3, 3, 3, 9, 9,
   * 9, 1, 1 and 1 entries.
   */
  private MSSPReportsModuleSpecificPrivilege(List<String>... subRulesList) {
    // Collects every prefixed rule before the field is assigned, so the field only ever holds a
    // completely built list.
    List<String> rules = new ArrayList<String>();
    // If the guard reports no lists at all, the loops are skipped and the constant ends up with an
    // empty rule list. A constant declared with no arguments would therefore have getRules return
    // an empty list.
    if (!ObjectUtil.isNullOrEmpty(subRulesList)) {
      for (List<String> subRules : subRulesList) {
        // Each inner list comes from buildSubRules, which always returns a non-null list, so
        // iterating it directly cannot fail. An empty inner list simply contributes nothing.
        for (String subRule : subRules) {
          // name() is already set by the Enum superclass constructor before this body runs, so it
          // returns the constant's own name here. For CR, the pair SSA.EXPIRED_LICENSES becomes
          // CR.SSA.EXPIRED_LICENSES. Nothing removes duplicates, so a pair listed twice produces
          // two equal rules.
          rules.add(this.name() + "." + subRule);
        }
      }
    }
    // Assigned once, after both loops finish. For every constant shown this list holds 42 strings,
    // grouped by role in declaration order.
    this.moduleSpecificRules = rules;
  }

  /**
   * Returns the very list stored in the field, not a copy. An element added or removed by one
   * caller is seen by every later caller of the same constant for as long as the class stays
   * loaded. Elements come in constant, role, report order, e.g. CR.getRules().get(0) is
   * CR.SSA.EXPIRED_LICENSES.
   */
  public List<String> getRules() {
    return this.moduleSpecificRules;
  }
}
