// Stand-in for the data behind the maker's HR services (com.drararix.hr.*): in-memory store shared by the Local* service beans, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.common.gen.Bid;
import com.drararix.commons.pagination.Page;
import com.drararix.hr.core.domain.cons.CategoryIdEnum;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.util.CaseFormatUtil;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import org.springframework.stereotype.Component;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * HR data of every company: employees (hire, personal and contact sections, keys in lowerCamel
 * case), work units (org unit, approval and attribute sections), positions, jobs and plain table
 * rows (dimissions, transfers, bank accounts, concurrent posts, legal entities, companies and any
 * other category). The query-center views show the same data as rows with lower_underscore keys.
 */
@Component
public class HrMemoryStore {

    public static final String PERSONAL_PROFILE = CategoryTableEnum.PERSONAL_PROFILE.getTable();
    public static final String CONTACT = CategoryTableEnum.CONTACT.getTable();
    public static final String WORK_UNIT = CategoryTableEnum.WORK_UNIT.getTable();
    public static final String WORK_UNIT_APPROVAL = CategoryTableEnum.WORK_UNIT_APPROVAL.getTable();
    public static final String POSITION = CategoryTableEnum.POSITION.getTable();
    public static final String JOB = "job";
    public static final String DIMISSION = CategoryIdEnum.HR_DIMISSION.getTable();
    public static final String TRANSFER = "transfer";
    public static final String COMPANY = "company";

    public static final ObjectMapper MAPPER = new ObjectMapper().findAndRegisterModules()
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    /** One employee: the three sections of the HR profile. */
    public static class Employee {
        public Integer eid;
        public String bid;
        public final Map<String, Object> hire = new ConcurrentHashMap<>();
        public final Map<String, Object> personal = new ConcurrentHashMap<>();
        public final Map<String, Object> contact = new ConcurrentHashMap<>();
    }

    /** One work unit: org unit, approval and attribute sections. */
    public static class WorkUnit {
        public Integer did;
        public String bid;
        public final Map<String, Object> orgUnit = new ConcurrentHashMap<>();
        public final Map<String, Object> approval = new ConcurrentHashMap<>();
        public final Map<String, Object> attr = new ConcurrentHashMap<>();
    }

    /** Hiring status labels and their codes, as 004's WoquHireStatusEnum and 032's HiringStatusEnum pair them. */
    private static final Map<String, String> HIRING_STATUS_CODES = Map.of("待入职", "PendingToHire", "试用中", "Probation",
            "在职", "Active", "待离职", "Leaving", "离职", "Terminated");

    private final AtomicInteger eidSeq = new AtomicInteger(10000);
    private final AtomicInteger didSeq = new AtomicInteger(100);
    private final AtomicLong idSeq = new AtomicLong(1);
    private final Map<Long, Map<Integer, Employee>> employees = new ConcurrentHashMap<>();
    private final Map<Long, Map<Integer, WorkUnit>> workUnits = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, HrPositionDTO>> positions = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, HrOapiJobDTO>> jobs = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, Map<String, Map<String, Object>>>> tables = new ConcurrentHashMap<>();

    // ---------------------------------------------------------------- employees

    public Map<Integer, Employee> employees(Long cid) {
        return employees.computeIfAbsent(cid == null ? 0L : cid, k -> new ConcurrentHashMap<>());
    }

    public Employee employee(Long cid, Integer eid) {
        return eid == null ? null : employees(cid).get(eid);
    }

    public Employee employeeByCode(Long cid, String employeeCode) {
        if (employeeCode == null) {
            return null;
        }
        return employees(cid).values().stream().filter(e -> employeeCode.equals(str(value(e, "employeeCode"))))
                .findFirst().orElse(null);
    }

    /** A key of the employee from whichever section holds it. */
    public static Object value(Employee e, String key) {
        Object v = e.hire.get(key);
        if (v == null) {
            v = e.personal.get(key);
        }
        return v == null ? e.contact.get(key) : v;
    }

    /** The hiring status as its code: a label (在职, as 003 saves it) counts as its code (Active). */
    public static String hiringStatus(Object v) {
        String s = str(optionText(v));
        return s == null ? null : HIRING_STATUS_CODES.getOrDefault(s, s);
    }

    /** True when the list is empty or holds the hiring status, labels counting as their codes. */
    public static boolean statusAnyOf(Collection<?> list, Object status) {
        return list == null || list.isEmpty() || list.stream().anyMatch(v -> Objects.equals(hiringStatus(v), hiringStatus(status)));
    }

    /** Merges the fields into the section; a field is held in one section only, so it leaves the others. */
    private static void putFields(Employee e, Map<String, Object> section, Map<String, ?> fields) {
        Map<String, Object> camel = new LinkedHashMap<>();
        putCamel(camel, fields);
        if (camel.get("did") instanceof List && !((List<?>) camel.get("did")).isEmpty()) {
            camel.put("did", ((List<?>) camel.get("did")).get(0)); // the unit, as 002 saves it: a list of one did
        }
        section.putAll(camel);
        for (Map<String, Object> other : Arrays.asList(e.hire, e.personal, e.contact)) {
            if (other != section) {
                other.keySet().removeAll(camel.keySet());
            }
        }
    }

    /** Creates or updates the employee given by eid, bid or employee code; the sections are merged. */
    public synchronized Employee saveEmployee(Long cid, CommonEmployeeDTO dto) {
        Employee e = employee(cid, dto.getEid());
        if (e == null && dto.getBid() != null) {
            e = employees(cid).values().stream().filter(x -> dto.getBid().equals(x.bid)).findFirst().orElse(null);
        }
        if (e == null && dto.getHireInfo() != null) {
            e = employeeByCode(cid, str(dto.getHireInfo().get("employeeCode")));
        }
        if (e == null) {
            e = new Employee();
            e.eid = dto.getEid();
            while (e.eid == null || employees(cid).containsKey(e.eid)) {
                e.eid = eidSeq.incrementAndGet(); // the next eid no one holds
            }
            e.bid = dto.getBid() != null ? dto.getBid() : Bid.gen("emp");
            employees(cid).put(e.eid, e);
        }
        putFields(e, e.hire, dto.getHireInfo());
        putFields(e, e.personal, dto.getPersonalInfo());
        putFields(e, e.contact, dto.getContactEmpInfo());
        return e;
    }

    public static CommonEmployeeDTO toDto(Employee e, String[] hireCodes, String[] personalCodes, String[] contactCodes) {
        CommonEmployeeDTO dto = new CommonEmployeeDTO();
        dto.setEid(e.eid);
        dto.setBid(e.bid);
        dto.setHireInfo(select(e, e.hire, hireCodes));
        dto.setPersonalInfo(select(e, e.personal, personalCodes));
        dto.setContactEmpInfo(select(e, e.contact, contactCodes));
        return dto;
    }

    /** The section with the employee's eid, as its row has it, or the given fields, each found in whichever section holds it. */
    private static Map<String, Object> select(Employee e, Map<String, Object> section, String[] codes) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (codes == null) {
            out.put("eid", e.eid);
            section.forEach((k, v) -> out.put(k, optionText(v)));
            return out;
        }
        for (String code : codes) {
            String key = CaseFormatUtil.caseHump(code);
            Object v = section.containsKey(key) ? section.get(key) : "eid".equals(key) ? e.eid : value(e, key);
            if (v != null) {
                out.put(key, optionText(v));
            }
        }
        return out;
    }

    /** A select field, kept as the {"value":..,"name":..} it was saved as, is answered with its value as text. */
    private static Object optionText(Object v) {
        return v instanceof Map && ((Map<?, ?>) v).containsKey("value") ? str(((Map<?, ?>) v).get("value")) : v;
    }

    /** The employee as one personal-profile row (hire and personal sections) or contact row. */
    public Map<String, Object> employeeRow(Long cid, Employee e, String table) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cid", cid);
        row.put("status", 0);
        if (CONTACT.equals(table)) {
            putSnake(row, e.contact);
        } else {
            putSnake(row, e.personal);
            putSnake(row, e.hire);
        }
        row.put("eid", e.eid);
        row.put("bid", e.bid);
        return row;
    }

    // ---------------------------------------------------------------- work units

    /** The company's work units; its root, did 1 with parent 0 (unit code "1"), is there from the company's first use. */
    public Map<Integer, WorkUnit> workUnits(Long cid) {
        return workUnits.computeIfAbsent(cid == null ? 0L : cid, k -> {
            WorkUnit root = new WorkUnit();
            root.did = 1;
            root.bid = Bid.gen("wu");
            root.orgUnit.putAll(Map.of("did", 1, "bid", root.bid, "cid", k, "parentDid", 0, "level", 1, "unitCode", "1",
                    "organizationUnitStatus", "effective"));
            Map<Integer, WorkUnit> units = new ConcurrentHashMap<>();
            units.put(1, root);
            return units;
        });
    }

    public WorkUnit workUnit(Long cid, Object did) {
        Integer key = toInt(did);
        return key == null ? null : workUnits(cid).get(key);
    }

    public WorkUnit workUnitByCode(Long cid, String unitCode) {
        if (unitCode == null) {
            return null;
        }
        return workUnits(cid).values().stream().filter(w -> unitCode.equals(str(w.orgUnit.get("unitCode"))))
                .findFirst().orElse(null);
    }

    /** The unit held under the bid (the given one, else the unit's own), else under the unit's did; null for a new unit. */
    public WorkUnit heldWorkUnit(Long cid, String bid, Map<String, Object> orgUnit) {
        String key = bid != null ? bid : str(orgUnit.get("bid"));
        WorkUnit w = key == null ? null
                : workUnits(cid).values().stream().filter(x -> key.equals(x.bid)).findFirst().orElse(null);
        return w != null ? w : workUnit(cid, orgUnit.get("did"));
    }

    /** Creates or updates the work unit given by bid or did; sections are merged. */
    public synchronized WorkUnit saveWorkUnit(Long cid, String bid, Map<String, Object> orgUnit, Map<String, Object> approval,
                                              Map<String, Object> attr) {
        Map<String, Object> unit = new LinkedHashMap<>();
        putCamel(unit, orgUnit);
        if (unit.get("parentDid") == null && unit.get("pid") != null) {
            // 003 saves the parent as pid (WqDeptDTO), the others as parentDid
            unit.put("parentDid", unit.get("pid"));
        }
        String key = bid != null ? bid : str(unit.get("bid"));
        WorkUnit w = heldWorkUnit(cid, bid, unit);
        if (w == null) {
            w = new WorkUnit();
            w.did = toInt(unit.get("did"));
            while (w.did == null || workUnits(cid).containsKey(w.did)) {
                w.did = didSeq.incrementAndGet(); // the next did no unit holds
            }
            w.bid = key != null ? key : Bid.gen("wu");
            w.orgUnit.put("organizationUnitStatus", "effective");
            workUnits(cid).put(w.did, w);
        }
        w.orgUnit.putAll(unit);
        w.orgUnit.put("did", w.did);
        w.orgUnit.put("bid", w.bid);
        w.orgUnit.put("cid", cid);
        putCamel(w.approval, approval);
        putCamel(w.attr, attr);
        return w;
    }

    public static String status(WorkUnit w) {
        return str(w.orgUnit.get("organizationUnitStatus"));
    }

    /** True when the status filter (comma separated, blank for all) accepts the unit. */
    public static boolean statusIn(WorkUnit w, String statuses) {
        return statuses == null || statuses.isEmpty() || Arrays.asList(statuses.split(",")).contains(status(w));
    }

    public Map<String, Object> workUnitRow(Long cid, WorkUnit w, String table) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cid", cid);
        row.put("status", 0);
        if (WORK_UNIT_APPROVAL.equals(table)) {
            putSnake(row, w.approval);
        } else {
            putSnake(row, w.attr);
            putSnake(row, w.orgUnit);
        }
        row.put("did", w.did);
        row.put("bid", w.bid);
        return row;
    }

    /** Ancestors from the parent up to the root. */
    public List<WorkUnit> ancestors(Long cid, WorkUnit w) {
        List<WorkUnit> out = new ArrayList<>();
        WorkUnit p = workUnit(cid, w.orgUnit.get("parentDid"));
        while (p != null && !out.contains(p) && p != w) {
            out.add(p);
            p = workUnit(cid, p.orgUnit.get("parentDid"));
        }
        return out;
    }

    /** All descendants, breadth first. */
    public List<WorkUnit> descendants(Long cid, WorkUnit w) {
        List<WorkUnit> out = new ArrayList<>();
        List<WorkUnit> level = Collections.singletonList(w);
        while (!level.isEmpty()) {
            List<Integer> dids = level.stream().map(x -> x.did).collect(Collectors.toList());
            level = workUnits(cid).values().stream()
                    .filter(x -> dids.contains(toInt(x.orgUnit.get("parentDid"))) && !out.contains(x) && x != w)
                    .collect(Collectors.toList());
            out.addAll(level);
        }
        return out;
    }

    // ---------------------------------------------------------------- positions and jobs

    public Map<String, HrPositionDTO> positions(Long cid) {
        return positions.computeIfAbsent(cid == null ? 0L : cid, k -> new ConcurrentHashMap<>());
    }

    public Map<String, HrOapiJobDTO> jobs(Long cid) {
        return jobs.computeIfAbsent(cid == null ? 0L : cid, k -> new ConcurrentHashMap<>());
    }

    public long nextId() {
        return idSeq.getAndIncrement();
    }

    // ---------------------------------------------------------------- plain tables

    public Map<String, Map<String, Object>> table(Long cid, String table) {
        return tables.computeIfAbsent(cid == null ? 0L : cid, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(table, k -> new ConcurrentHashMap<>());
    }

    /** Inserts the row, or merges it into the row with the same bid; keys become lower_underscore. */
    public Map<String, Object> saveRow(Long cid, String table, Map<String, ?> data) {
        Map<String, Object> values = new LinkedHashMap<>();
        putSnake(values, data);
        String bid = values.get("bid") != null ? str(values.get("bid")) : Bid.gen(table);
        Map<String, Object> row = table(cid, table).computeIfAbsent(bid, k -> {
            Map<String, Object> r = new ConcurrentHashMap<>();
            r.put("cid", cid);
            r.put("status", 0);
            r.put("gmt_create", java.time.LocalDateTime.now().toString());
            return r;
        });
        values.forEach((k, v) -> {
            if (v != null) {
                row.put(k, v);
            }
        });
        row.put("bid", bid);
        row.put("gmt_modified", java.time.LocalDateTime.now().toString());
        return row;
    }

    /** The companies (cids) that have a company row. */
    public List<Long> companyCids() {
        return tables.entrySet().stream().filter(t -> !t.getValue().getOrDefault(COMPANY, Collections.emptyMap()).isEmpty())
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** The table name of a category id. */
    public static String tableOf(Long categoryId) {
        for (CategoryTableEnum t : CategoryTableEnum.values()) {
            if (t.getCategoryId().equals(categoryId)) {
                return t.getTable();
            }
        }
        CategoryIdEnum c = CategoryIdEnum.getByCategotyId(categoryId);
        return c != null ? c.getTable() : "category_" + categoryId;
    }

    /** Rows of any table: the employee, work-unit, position and job views, or the plain table. */
    public List<Map<String, Object>> rows(Long cid, String table) {
        if (PERSONAL_PROFILE.equals(table) || CONTACT.equals(table)) {
            return employees(cid).values().stream().map(e -> employeeRow(cid, e, table)).collect(Collectors.toList());
        }
        if (WORK_UNIT.equals(table) || WORK_UNIT_APPROVAL.equals(table)) {
            return workUnits(cid).values().stream().map(w -> workUnitRow(cid, w, table)).collect(Collectors.toList());
        }
        if (POSITION.equals(table)) {
            return positions(cid).values().stream().map(HrMemoryStore::snakeRow).collect(Collectors.toList());
        }
        if (JOB.equals(table)) {
            return jobs(cid).values().stream().map(HrMemoryStore::snakeRow).collect(Collectors.toList());
        }
        return table(cid, table).values().stream().map(r -> new LinkedHashMap<String, Object>(r)).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- helpers

    public static Map<String, Object> snakeRow(Object bean) {
        Map<String, Object> row = new LinkedHashMap<>();
        putSnake(row, MAPPER.convertValue(bean, Map.class));
        return row;
    }

    public static <T> T convert(Object from, Class<T> type) {
        return MAPPER.convertValue(from, type);
    }

    /** A row (lower_underscore keys) as a bean with lowerCamel properties. */
    public static <T> T fromRow(Map<String, ?> row, Class<T> type) {
        Map<String, Object> camel = new LinkedHashMap<>();
        putCamel(camel, row);
        return convert(camel, type);
    }

    public static void putSnake(Map<String, Object> to, Map<String, ?> from) {
        if (from != null) {
            from.forEach((k, v) -> to.put(CaseFormatUtil.caseLowerUnderscore(k), v));
        }
    }

    public static void putCamel(Map<String, Object> to, Map<String, ?> from) {
        if (from != null) {
            from.forEach((k, v) -> {
                if (v != null) {
                    to.put(CaseFormatUtil.caseHump(k), v);
                }
            });
        }
    }

    /** The row with only the given columns (all columns when none are given). */
    public static Map<String, Object> project(Map<String, Object> row, Collection<String> fields) {
        if (fields == null || fields.isEmpty()) {
            return row;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : fields) {
            String key = CaseFormatUtil.caseLowerUnderscore(f);
            out.put(key, row.get(key));
        }
        return out;
    }

    /** Compares the row's column with the value: eq, ne, gt, ge, lt, le, in (and like). */
    public static boolean matches(Map<String, Object> row, String field, String compareType, Object value) {
        String key = CaseFormatUtil.caseLowerUnderscore(field);
        Function<Object, Object> norm = "hiring_status".equals(key) ? HrMemoryStore::hiringStatus : v -> v;
        Object actual = norm.apply(row.get(key));
        String type = compareType == null ? "eq" : compareType.toLowerCase();
        if ("in".equals(type)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value
                    : Arrays.asList(String.valueOf(value).split(","));
            return values.stream().anyMatch(v -> compare(actual, norm.apply(v)) == 0);
        }
        value = norm.apply(value);
        if ("like".equals(type)) {
            return actual != null && String.valueOf(actual).contains(String.valueOf(value));
        }
        if (actual == null) {
            return "ne".equals(type) ? value != null : "eq".equals(type) && value == null;
        }
        int c = compare(actual, value);
        switch (type) {
            case "ne":
                return c != 0;
            case "gt":
                return c > 0;
            case "ge":
                return c >= 0;
            case "lt":
                return c < 0;
            case "le":
                return c <= 0;
            default:
                return c == 0;
        }
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        String x = unwrap(a);
        String y = unwrap(b);
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y));
        } catch (NumberFormatException e) {
            return x.replace('T', ' ').compareTo(y.replace('T', ' '));
        }
    }

    /** An option value {"name":..,"value":..} compares by its value. */
    private static String unwrap(Object o) {
        if (o instanceof Map && ((Map<?, ?>) o).containsKey("value")) {
            return String.valueOf(((Map<?, ?>) o).get("value"));
        }
        return String.valueOf(o);
    }

    /** The page of the list: page numbers from 1; a page size of 0 or less gives everything. */
    public static <T, R> Page<R> page(List<T> all, int nowPageIndex, int pageSize, Function<T, R> mapper) {
        int size = pageSize <= 0 ? Math.max(all.size(), 1) : pageSize;
        int from = Math.max(nowPageIndex - 1, 0) * size;
        Page<R> page = new Page<>(all.size(), (all.size() + size - 1) / size, size);
        page.setList(all.stream().skip(from).limit(size).map(mapper).collect(Collectors.toList()));
        return page;
    }

    public static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    public static Integer toInt(Object o) {
        Long l = toLong(o);
        return l == null ? null : l.intValue();
    }

    public static Long toLong(Object o) {
        if (o == null || String.valueOf(o).trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(String.valueOf(o).trim()).longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** True when the list is empty or holds the value (compared as text). */
    public static boolean anyOf(Collection<?> list, Object value) {
        return list == null || list.isEmpty() || list.stream().anyMatch(v -> Objects.equals(str(v), str(value)));
    }

    /** True when the approval value (a list, a comma separated text or one value) names the eid. */
    public static boolean holds(Object approval, Object eid) {
        if (approval == null) {
            return false;
        }
        Collection<?> values = approval instanceof Collection ? (Collection<?>) approval
                : Arrays.asList(String.valueOf(approval).replaceAll("[\\[\\]\\s]", "").split(","));
        return values.stream().anyMatch(v -> Objects.equals(str(toInt(v)), str(eid)));
    }
}
