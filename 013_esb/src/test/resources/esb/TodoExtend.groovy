import com.drararix.pti.esb.todo.context.TemplateTodoContextBinderOapiAdatper
import com.drararix.pti.esb.todo.dto.wrapper.*

// A company's to-do rules: drops messages with no auditor, keeps the base rules, and answers each to-do call as done.
class TodoExtend extends TemplateTodoContextBinderOapiAdatper {
    BooleanResult filtersOapiGroovy(FiltersOapiContext c) { new BooleanResult(b: !c.todoMqDto.auditorEidList) }
    DealOapiResult dealOapiGroovy(DealOapiContext c) { null }
    SyncResult createTodoForOneEidOapi(CreateTodoOneContext c) { done(c.todoMqDto, c.auditEid) }
    SyncResult completeTodoForOneEidOapi(CompleteTodoOneContext c) { done(c.todoMqDto, c.auditEid) }
    SyncResult deleteTodoForOneEidOapi(DeleteTodoOneContext c) { done(c.todoMqDto, c.auditEid) }
    SyncResult copyTodoOapi(CopyTodoContext c) { done(c.todoMqDto, 0) }
    SyncResult done(m, Integer eid) { new SyncResult(m.bizId + '-' + eid, true, null, null) }
}
