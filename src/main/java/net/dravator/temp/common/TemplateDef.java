package net.dravator.temp.common;

/**
 * 模板定义（TemplateLogic 实现；模板号由 TemplateLogic 自己定义）
 */
public interface TemplateDef {
}
