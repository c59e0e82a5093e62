package com.zentatec.ngx.navigation;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): how advices are given: audio files of a voice under the
 * resource path, or text for speech. */
public class SKAdvisorSettings {

	public enum SKAdvisorLanguage {
		LANGUAGE_EN
	}

	public enum SKAdvisorType {
		AUDIO_FILES, TEXT_TO_SPEECH
	}

	private SKAdvisorLanguage language;

	private String advisorConfigPath;

	private String resourcePath;

	private String advisorVoice;

	private SKAdvisorType advisorType = SKAdvisorType.AUDIO_FILES;

	public void setLanguage(SKAdvisorLanguage language) {
		this.language = language;
	}

	public void setAdvisorConfigPath(String advisorConfigPath) {
		this.advisorConfigPath = advisorConfigPath;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getAdvisorVoice() {
		return advisorVoice;
	}

	public void setAdvisorVoice(String advisorVoice) {
		this.advisorVoice = advisorVoice;
	}

	public SKAdvisorType getAdvisorType() {
		return advisorType;
	}

	public void setAdvisorType(SKAdvisorType advisorType) {
		this.advisorType = advisorType;
	}
}
