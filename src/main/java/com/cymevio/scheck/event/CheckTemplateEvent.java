/*
 * An immutable event that carries one safety inspection template and its list of template info
 * entries. The constructor stores both references as given, without copying.
 */
package com.cymevio.scheck.event;

import com.cymevio.scheck.bean.SafetyInspectTemplate;
import com.cymevio.scheck.bean.SafetyInspectTemplateInfo;

import java.util.List;

public class CheckTemplateEvent {
	public CheckTemplateEvent(
			SafetyInspectTemplate template,
			List<SafetyInspectTemplateInfo> templateInfoList) {
		this.template = template;
		this.templateInfos = templateInfoList;
	}

	public final SafetyInspectTemplate template;
	public final List<SafetyInspectTemplateInfo> templateInfos;
}
