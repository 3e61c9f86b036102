// Run by gmavenplus-plugin (goal execute) in phase "initialize".
//
// Maven cannot use Android libraries as they are published:
//  * Gradle-written POMs often name an AAR without <type>aar</type>, so Maven asks for a .jar
//    that does not exist and the build stops;
//  * an .aar is never put on a class path (and javac/kotlinc cannot read the classes.jar inside it).
// So the Android libraries are NOT ordinary <dependency> entries. They are listed in the pom
// property "android.dependencies"; this script
//  1. resolves their transitive closure with Maven's own resolver (same repositories, the
//     project's <dependencyManagement>, e.g. the Compose BOM), treating "aar" and "jar" of one
//     groupId:artifactId as the same module, highest version wins and the version constraints
//     that AndroidX POMs carry in <dependencyManagement> are applied (as Gradle does);
//  2. downloads each module as .aar or .jar according to the <packaging> of its POM;
//  3. unpacks each AAR into target/aar/<g>_<a>_<v>/ (classes.jar, libs/, res/, R.txt, manifest);
//  4. adds classes.jar (and libs/*.jar) of every AAR and every plain jar to the project's
//     resolved artifacts with a "jar" handler, so kotlin-maven-plugin, maven-compiler-plugin
//     and surefire see them on their class paths (compile/runtime/test scopes kept);
//     AARs that Maven resolved itself (e.g. androidx.test:monitor from Robolectric) are
//     swapped for their classes.jar the same way;
//  5. writes target/aar/res-dirs.txt (res/ folders, dependents before dependencies) and
//     target/aar/packages.txt (library packages that need an R class) for tools/aapt.sh.

import java.util.zip.ZipFile
import org.apache.maven.RepositoryUtils
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.project.MavenProject
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyGraphTransformationContext
import org.eclipse.aether.collection.DependencyGraphTransformer
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.graph.DependencyNode
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer
import org.eclipse.aether.util.graph.transformer.ConflictResolver
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector
import org.eclipse.aether.util.graph.visitor.PostorderNodeListGenerator

/** Makes "aar" and "jar" of one module one node, so conflict resolution sees them together. */
class NormalizeAarExtension implements DependencyGraphTransformer {
    DependencyNode transformGraph(DependencyNode root, DependencyGraphTransformationContext ctx) {
        def seen = Collections.newSetFromMap(new IdentityHashMap())
        def stack = [root]
        while (stack) {
            DependencyNode n = stack.pop()
            if (!seen.add(n)) continue
            def a = n.artifact
            if (a != null && n.dependency != null && a.extension == 'aar') {
                n.setArtifact(new DefaultArtifact(a.groupId, a.artifactId, a.classifier, 'jar', a.version, a.properties, a.file))
            }
            stack.addAll(n.children)
        }
        root
    }
}

/** Gradle's rule: the highest requested version wins. */
class HighestVersionSelector extends ConflictResolver.VersionSelector {
    void selectVersion(ConflictResolver.ConflictContext ctx) {
        ConflictResolver.ConflictItem best = null
        for (ConflictResolver.ConflictItem item : ctx.items) {
            if (best == null || item.node.version.compareTo(best.node.version) > 0) best = item
        }
        ctx.winner = best
    }
}

long t0 = System.currentTimeMillis()
MavenProject prj = project
RepositorySystem repoSystem = session.container.lookup(RepositorySystem)
def handlerJar = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def repos = prj.remoteProjectRepositories
def baseSession = session.repositorySession
def stereotypes = baseSession.artifactTypeRegistry
File outDir = new File(prj.build.directory, 'aar')
outDir.mkdirs()

def rs = new DefaultRepositorySystemSession(baseSession)
rs.dependencyGraphTransformer = new ChainedDependencyGraphTransformer(
        new NormalizeAarExtension(),
        new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(),
                new SimpleOptionalitySelector(), new JavaScopeDeriver()),
        new JavaDependencyContextRefiner())

// ---- managed versions: the project's <dependencyManagement> (BOM imports included) ----
Map<String, String> projectManaged = [:]
(prj.dependencyManagement?.dependencies ?: []).each { d ->
    if (d.type in ['jar', 'aar', null]) projectManaged["${d.groupId}:${d.artifactId}".toString()] = d.version
}
def managedList = { Map<String, String> versions ->
    versions.collectMany { ga, v ->
        def (g, a) = ga.split(':')
        ['jar', 'aar'].collect { ext -> new Dependency(new DefaultArtifact(g, a, '', ext, v), null) }
    }
}

// ---- roots from the pom property ----
List<Dependency> roots = []
(prj.properties.getProperty('android.dependencies') ?: '').readLines()*.trim().findAll { it && !it.startsWith('#') }.each { line ->
    def scope = 'compile'
    def m = line =~ /^(compile|runtime|test|provided):(.*)$/
    if (m.matches()) { scope = m.group(1); line = m.group(2) }
    def p = line.split(':')
    def v = p.length > 2 ? p[2] : projectManaged["${p[0]}:${p[1]}".toString()]
    if (!v) throw new IllegalStateException("android.dependencies: no version for ${line} (give one or manage it)")
    roots << new Dependency(new DefaultArtifact(p[0], p[1], '', 'jar', v), scope)
}

// ---- collect; repeat with the constraints AndroidX POMs carry until versions settle ----
def nodesOf = { DependencyNode root ->
    def gen = new PostorderNodeListGenerator()
    root.accept(gen)
    gen.nodes.findAll { it.dependency != null }
}
Map<String, String> constraints = [:]
DependencyNode graph = null
Map<String, String> lastVersions = null
for (int pass = 1; pass <= 5; pass++) {
    Map<String, String> managed = new LinkedHashMap(constraints)
    managed.putAll(projectManaged) // the project's own management wins
    graph = repoSystem.collectDependencies(rs, new CollectRequest(roots, managedList(managed), repos)).root
    def nodes = nodesOf(graph)
    Map<String, String> versions = nodes.collectEntries { ["${it.artifact.groupId}:${it.artifact.artifactId}".toString(), it.artifact.version] }
    if (versions == lastVersions) break
    lastVersions = versions
    nodes.each { n ->
        def desc = repoSystem.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(n.artifact, repos, null))
        desc.managedDependencies.each { md ->
            def a = md.artifact
            def ga = "${a.groupId}:${a.artifactId}".toString()
            if (!versions.containsKey(ga) || a.version.contains('[') || a.version.contains('(') || a.extension == 'pom') return
            def old = constraints[ga] ?: versions[ga]
            if (new ComparableVersion(a.version) > new ComparableVersion(old)) constraints[ga] = a.version
        }
    }
    log.info("android deps: pass ${pass}: ${nodes.size()} modules, ${constraints.size()} constraints")
}

// ---- download: .aar or .jar by the POM's packaging ----
def localRepo = baseSession.localRepository.basedir
def packagingOf = { a ->
    def pom = new File(localRepo, baseSession.localRepositoryManager.getPathForLocalArtifact(
            new DefaultArtifact(a.groupId, a.artifactId, '', 'pom', a.version)))
    // (no "if (matcher)": Groovy's truth test of a Matcher consumes the first match)
    (pom.exists() ? pom.text.find(/<packaging>\s*([\w.-]+)\s*<\/packaging>/) { all, p -> p } : null) ?: 'jar'
}
List<DependencyNode> finalNodes = nodesOf(graph).reverse() // dependents before dependencies
def requests = []
def nodeByReq = [:]
finalNodes.each { n ->
    def a = n.artifact
    def packaging = packagingOf(a)
    if (packaging == 'pom' || a.extension == 'pom') return
    def ext = packaging == 'aar' ? 'aar' : 'jar'
    def req = new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId, a.classifier, ext, a.version), repos, null)
    requests << req
    nodeByReq[req] = n
}
def results = repoSystem.resolveArtifacts(rs, requests)

// ---- make AAR resources (written by aapt2) digestible for Debian's aapt 1 ----
//  * <id name="x"/>                        -> <item type="id" name="x"/>
//  * <dimen name="x">30%</dimen>           -> <item name="x" type="dimen">30%</item>
//  * <macro name="m">v</macro> (Material)  -> removed, every @macro/m replaced by v
//  * an attr listed twice in one <declare-styleable> -> second one removed; format="..." on an
//    android: attr inside one (constraintlayout 2.2) -> format removed
//  * every id of the library's R.txt declared in values/aapt1-ids.xml (forward @id/ references)
//  * framework attrs unknown to framework-res.apk (API 29), e.g. android:lStar: removed from styles
//    and XML files; inside a <declare-styleable> replaced by a local attr "android_lStar", which
//    yields the same R.styleable field name (target/aar/compat-res declares it once)
// framework attrs that Debian's framework-res.apk (API 29) knows; newer ones (android:lStar, ...)
// are stripped from styleables, styles and XML files
File frameworkApk = new File(System.getenv('ANDROID_FRAMEWORK_RES') ?: '/usr/share/android-framework-res/framework-res.apk')
Set<String> frameworkAttrs = null
if (frameworkApk.exists()) {
    frameworkAttrs = ['aapt', 'dump', 'resources', frameworkApk.path].execute().text
            .findAll(/spec resource 0x0101\w+ android:attr\/(\w+)/) { all, n -> n } as Set
}
def knownAndroidAttr = { String n -> frameworkAttrs == null || frameworkAttrs.contains(n) }
Set<String> compatAttrs = new TreeSet()
def fixResForAapt1 = { File res, File rTxt ->
    if (!res.isDirectory()) return
    def xmls = []
    res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    Map<String, String> macros = [:]
    xmls.findAll { it.parentFile.name.startsWith('values') }.each { f ->
        f.text.findAll(/(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/) { all, n, v -> macros[n] = v.trim() }
    }
    def expand
    expand = { String v, int depth -> depth > 10 ? v : v.replaceAll(/@macro\/([\w.]+)/) { all, n -> expand(macros[n] ?: all, depth + 1) } }
    xmls.each { f ->
        String t = f.text, o = t
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*(?:\/>|>\s*<\/id>)/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/(?s)\s*<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
            t = t.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String block ->
                def seen = [] as Set
                block.replaceAll(/(?s)\s*<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:\/>|>.*?<\/attr>)/) { all, n ->
                    if (!seen.add(n)) return ''
                    if (n.startsWith('android:') && !knownAndroidAttr(n.substring(8))) {
                        // keep the R.styleable field (library code reads it, e.g. core's
                        // ColorStateListItem_android_lStar): a local attr "android_X" gives the
                        // same field name; it is declared once in compat-res (see below)
                        compatAttrs << n.substring(8)
                        return all.replaceFirst(/<attr\b.*?(?:\/>|<\/attr>)/, "<attr name=\"android_${n.substring(8)}\"/>")
                    }
                    // a format on a framework attr ("android:x") is an error for aapt 1
                    n.startsWith('android:') ? all.replaceAll(/\s+format="[^"]*"/, '') : all
                }
            }
        }
        // style items and XML attributes that use framework attrs newer than framework-res
        t = t.replaceAll(/(?s)\s*<item\s+name="android:(\w+)"\s*>[^<]*<\/item>/) { all, n -> knownAndroidAttr(n) ? all : '' }
        t = t.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> knownAndroidAttr(n) ? all : '' }
        if (macros) t = expand(t, 0)
        if (t != o) f.text = t
    }
    // aapt 1 does not accept @id/x before the @+id/x that defines it: declare the library's
    // ids (from its R.txt) in values, except those that values already declare
    if (rTxt.exists()) {
        def declared = [] as Set
        xmls.findAll { it.parentFile.name.startsWith('values') }.each { f ->
            f.text.findAll(/<item\s+type="id"\s+name="([^"]+)"/) { all, n -> declared << n }
            f.text.findAll(/<item\s+name="([^"]+)"\s+type="id"/) { all, n -> declared << n }
        }
        def ids = rTxt.readLines().findAll { it.startsWith('int id ') }.collect { it.split(' ')[2] } - declared
        if (ids) {
            new File(res, 'values').mkdirs()
            new File(res, 'values/aapt1-ids.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
                    ids.collect { "    <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n'
        }
    }
}

// ---- unpack AARs ----
def unpack = { File aar, File dir ->
    File marker = new File(dir, '.unpacked')
    if (marker.exists() && marker.lastModified() >= aar.lastModified()) return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(aar).withCloseable { zip ->
        zip.entries().each { e ->
            def name = e.name
            if (e.isDirectory()) return
            if (!(name == 'classes.jar' || name == 'AndroidManifest.xml' || name == 'R.txt' ||
                  name.startsWith('res/') || name.startsWith('libs/') || name.startsWith('assets/'))) return
            File f = new File(dir, name)
            f.parentFile.mkdirs()
            zip.getInputStream(e).withCloseable { f.withOutputStream { o -> o << it } }
        }
    }
    def before = new TreeSet(compatAttrs); compatAttrs.clear()
    fixResForAapt1(new File(dir, 'res'), new File(dir, 'R.txt'))
    new File(dir, 'compat-attrs.txt').text = compatAttrs.join('\n')
    compatAttrs.addAll(before)
    marker.text = aar.name
}
def newArtifact = { String g, String a, String v, String scope, File file ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', null, handlerJar)
    art.file = file
    art.resolved = true
    art
}
def androidArtifacts = []   // maven artifacts to put on the class paths
def resDirs = []
def packages = new LinkedHashSet()
def aarDirs = [:]
def explodeAar = { String g, String a, String v, String scope, File aarFile ->
    File dir = new File(outDir, "${g}_${a}_${v}")
    unpack(aarFile, dir)
    File compatList = new File(dir, 'compat-attrs.txt')
    if (compatList.exists()) compatAttrs.addAll(compatList.readLines().findAll { it })
    aarDirs["${g}:${a}".toString()] = dir
    def list = []
    File classes = new File(dir, 'classes.jar')
    if (classes.exists()) list << newArtifact(g, a, v, scope, classes)
    File libs = new File(dir, 'libs')
    if (libs.isDirectory()) libs.listFiles().findAll { it.name.endsWith('.jar') }.sort().each {
        list << newArtifact(g, "${a}__${it.name - '.jar'}", v, scope, it)
    }
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res.absolutePath
    File rtxt = new File(dir, 'R.txt')
    File manifest = new File(dir, 'AndroidManifest.xml')
    if (rtxt.exists() && rtxt.length() > 0 && manifest.exists()) {
        def m = manifest.text =~ /package\s*=\s*"([^"]+)"/
        if (m.find()) packages << m.group(1)
    }
    list
}
results.each { r ->
    def n = nodeByReq[r.request]
    def a = r.artifact
    def scope = n.dependency.scope ?: 'compile'
    if (a.extension == 'aar') androidArtifacts.addAll(explodeAar(a.groupId, a.artifactId, a.baseVersion, scope, a.file))
    else androidArtifacts << newArtifact(a.groupId, a.artifactId, a.baseVersion, scope, a.file)
}

// ---- merge with what Maven resolved itself ----
def field = MavenProject.getDeclaredField('resolvedArtifacts')
field.accessible = true
Set mavenResolved = field.get(prj) ?: new LinkedHashSet()
def scopeRank = ['compile': 0, 'provided': 1, 'system': 1, 'runtime': 2, 'test': 3]
Map<String, Object> merged = new LinkedHashMap()
def put = { art ->
    def key = "${art.groupId}:${art.artifactId}:${art.classifier ?: ''}".toString()
    def old = merged[key]
    if (old == null) { merged[key] = art; return }
    def winner = new ComparableVersion(art.version) > new ComparableVersion(old.version) ? art : old
    def loser = winner.is(art) ? old : art
    if (scopeRank[loser.scope] < scopeRank[winner.scope]) winner.scope = loser.scope
    merged[key] = winner
}
mavenResolved.each { art ->
    if (art.type == 'aar') explodeAar(art.groupId, art.artifactId, art.baseVersion, art.scope, art.file).each(put)
    else put(art)
}
androidArtifacts.each(put)
prj.setResolvedArtifacts(new LinkedHashSet(merged.values()))

// ---- outputs for aapt ----
if (compatAttrs) {
    File compat = new File(outDir, 'compat-res/values')
    compat.mkdirs()
    new File(compat, 'aapt1-compat-attrs.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            compatAttrs.collect { "    <attr name=\"android_${it}\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>" }.join('\n') +
            '\n</resources>\n'
    resDirs << compat.parentFile.absolutePath
}
new File(outDir, 'res-dirs.txt').text = resDirs.unique().join('\n') + '\n'
packages.remove(prj.properties.getProperty('android.package'))
new File(outDir, 'packages.txt').text = packages.join('\n') + '\n'

// ---- duplicate classes check (e.g. an old AAR beside its newer "-android" twin) ----
Map<String, String> owner = [:]
def dups = [] as Set
merged.values().findAll { it.file?.name?.endsWith('.jar') && it.scope != 'provided' }.each { art ->
    new ZipFile(art.file).withCloseable { z ->
        z.entries().each { e ->
            if (!e.name.endsWith('.class') || e.name.startsWith('META-INF/') || e.name.endsWith('module-info.class')) return
            def prev = owner.putIfAbsent(e.name, art.id)
            if (prev != null && prev != art.id) dups << "${prev} <-> ${art.id}".toString()
        }
    }
}
dups.each { log.warn("duplicate classes: ${it}") }
new File(outDir, 'classpath.txt').text = merged.values().collect { "${it.scope}\t${it.id}\t${it.file}" }.join('\n') + '\n'
log.info("android deps: ${finalNodes.size()} modules, ${aarDirs.size()} AARs unpacked, ${resDirs.size()} res dirs, " +
        "${packages.size()} R packages, ${merged.size()} artifacts on the class paths " +
        "(${System.currentTimeMillis() - t0} ms)")

// ---- the sources that the build compiles: src/main/java less the patterns of not-built.txt ----
// (one Ant pattern a line, relative to src/main/java; '#' starts a comment). The kept files are
// linked into target/src-built, which replaces src/main/java as a source root.
File javaRoot = new File(prj.basedir, 'src/main/java')
File built = new File(prj.build.directory, 'src-built')
def antToRegex = { String p ->
    def sb = new StringBuilder()
    for (int i = 0; i < p.length(); i++) {
        char c = p.charAt(i)
        if (p.startsWith('**/', i)) { sb << '(?:.*/)?'; i += 2 }
        else if (p.startsWith('**', i)) { sb << '.*'; i += 1 }
        else if (c == '*' as char) sb << '[^/]*'
        else if (c == '?' as char) sb << '[^/]'
        else sb << java.util.regex.Pattern.quote(c as String)
    }
    java.util.regex.Pattern.compile(sb.toString())
}
// -Dsources.only=PATTERN,... narrows the build to some folders, the files that do not compile
// yet included (a quick check of one part)
def only = (System.getProperty('sources.only') ?: prj.properties.getProperty('sources.only') ?: '')
        .split(',')*.trim().findAll { it }.collect { antToRegex(it) }
def patterns = []
File notBuilt = new File(prj.basedir, 'not-built.txt')
if (notBuilt.exists()) {
    def lines = notBuilt.readLines()*.trim()
    if (only) lines = lines.takeWhile { !it.startsWith('# Does not compile yet') }
    lines.findAll { it && !it.startsWith('#') }.each { patterns << antToRegex(it) }
}
built.deleteDir(); built.mkdirs()
int kept = 0, total = 0
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
    total++
    String rel = javaRoot.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (patterns.any { it.matcher(rel).matches() }) return
    if (only && !only.any { it.matcher(rel).matches() }) return
    File link = new File(built, rel)
    link.parentFile.mkdirs()
    java.nio.file.Files.createSymbolicLink(link.toPath(), f.toPath())
    kept++
}
prj.compileSourceRoots.remove(javaRoot.absolutePath)
prj.addCompileSourceRoot(built.absolutePath)
File stubs = new File(prj.basedir, 'stubs')
if (stubs.isDirectory()) prj.addCompileSourceRoot(stubs.absolutePath)
log.info("sources: ${kept} of ${total} files of src/main/java are built (not-built.txt leaves out the rest)")
